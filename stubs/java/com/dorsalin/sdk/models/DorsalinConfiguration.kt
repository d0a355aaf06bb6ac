// Stand-in for the marketing SDK's model `com.dorsalin.sdk.models.DorsalinConfiguration`, written
// from the app's calls alone.
package com.dorsalin.sdk.models

data class DorsalinConfiguration(
    val projectToken: String,
    val authorization: String,
    val baseURL: String,
    val tokenTrackFrequency: TokenFrequency,
) {
    enum class TokenFrequency { EVERY_LAUNCH }
}
