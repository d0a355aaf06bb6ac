// Stand-in for the marketing SDK's internal image cache `com.dorsalin.sdk.repository.SimpleDrawableCache`,
// the base class of the SDK files copied into src/main/java (AppInboxMessageBitmapCacheImpl,
// InAppContentBlockBitmapCacheImpl). They only construct it.
package com.dorsalin.sdk.repository

import android.content.Context

internal open class SimpleDrawableCache(context: Context, directory: String)
