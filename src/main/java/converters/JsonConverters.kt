/*
 * Room calls these to store UrlData as JSON text and to read UrlData and GpsData back; each call
 * asks Moshi for the class's adapter.
 */
package converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import one.adastra.sportisimo.feature.country.data.UrlData
import one.adastra.sportisimo.feature.geofence.data.GpsData

/**
 * Room's type converter of AppDatabase (registered by the app's component): a country's UrlData and
 * a store's GpsData are stored as JSON text through [json].
 */
@ProvidedTypeConverter
class JsonConverters(@JvmField val json: Moshi) {
    @TypeConverter
    fun fromUrlData(urlData: UrlData?): String? = urlData?.let { json.adapter(UrlData::class.java).toJson(it) }

    @TypeConverter
    fun toUrlData(text: String?): UrlData? = text?.let { json.adapter(UrlData::class.java).fromJson(it) }

    @TypeConverter
    fun toGpsData(text: String?): GpsData? = text?.let { json.adapter(GpsData::class.java).fromJson(it) }
}

/** The converter under the name the app's component registers it. */
typealias MoshiConverters = JsonConverters
