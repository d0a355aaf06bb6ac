// Stand-in for the marketing SDK's model `com.dorsalin.sdk.models.PropertiesList`, written from the
// app's calls alone.
package com.dorsalin.sdk.models

data class PropertiesList(val properties: HashMap<String, Any>)
