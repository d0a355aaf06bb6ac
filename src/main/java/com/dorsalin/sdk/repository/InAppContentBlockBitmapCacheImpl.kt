/*
 * Builds SimpleDrawableCache on a directory name different from the app inbox cache's.
 */
package com.dorsalin.sdk.repository

import android.content.Context

internal class InAppContentBlockBitmapCacheImpl(context: Context) : SimpleDrawableCache(context, DIRECTORY) {
    companion object {
        const val DIRECTORY: String = "exponeasdk_inapp_content_blocks_storage"
    }
}
