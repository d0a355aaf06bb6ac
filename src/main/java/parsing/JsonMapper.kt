package parsing

import com.squareup.moshi.Moshi

/** The web screen's event parser: writes the events sent to the page with the app's [moshi]. */
class JsonMapper(val moshi: Moshi)
