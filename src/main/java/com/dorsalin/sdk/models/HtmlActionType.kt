/*
 * Action kinds, each tied to the string that names it.
 */
package com.dorsalin.sdk.models

enum class HtmlActionType(val value: String) {
    BROWSER("browser"),
    DEEPLINK("deep-link"),
    CLOSE("close");

    companion object {
        /**
         * Case is ignored, so "DEEP-LINK" finds DEEPLINK, while null or unknown text gives null.
         */
        fun find(value: String?): HtmlActionType? {
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
