// Stand-in for the marketing SDK's model `com.dorsalin.sdk.models.CustomerIds`, written from the
// app's calls alone.
package com.dorsalin.sdk.models

class CustomerIds {
    val ids: MutableMap<String, String?> = mutableMapOf()

    fun withId(name: String, value: String?): CustomerIds {
        ids[name] = value
        return this
    }
}
