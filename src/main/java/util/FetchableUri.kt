package util

import android.net.Uri

/**
 * Stands for Coil's internal isAssetUri: a file:///android_asset/... uri.
 */
fun isFetchableUri(uri: Uri): Boolean = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
