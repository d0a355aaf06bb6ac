// Stand-in for the marketing SDK's model `com.dorsalin.sdk.models.DorsalinProject`, written from the
// app's calls alone.
package com.dorsalin.sdk.models

data class DorsalinProject(
    val baseUrl: String,
    val projectToken: String,
    val authorization: String,
)
