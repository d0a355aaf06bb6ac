/*
 * Builds SimpleDrawableCache on a directory name different from the content block cache's.
 */
package com.dorsalin.sdk.repository

import android.content.Context

internal class AppInboxMessageBitmapCacheImpl(context: Context) : SimpleDrawableCache(context, DIRECTORY) {
    companion object {
        const val DIRECTORY: String = "exponeasdk_app_inbox_message_storage"
    }
}
