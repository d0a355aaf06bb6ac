/*
 * Converts one Store record to and from a flat JSON object of 34 keys, using a few Moshi adapters
 * that are shared by field type. Reading takes the keys in whatever order they arrive and matches
 * each against the options table. Each decoded value goes into a local, and the Store is built
 * once the object closes. Writing emits all 34 keys in table order from the Store's properties.
 * The options table, the when branches and the toJson calls must stay in step, because a key's
 * position in the table is the number of the branch that receives it.
 */
package one.adastra.sportisimo.feature.geofence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import one.adastra.sportisimo.feature.country.data.CountryData
import one.adastra.sportisimo.feature.country.data.DomainConceptData

class StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
    /**
     * Position in this table is the index selectName returns, so inserting a key anywhere but the
     * end renumbers every later branch. For example, tags sits at 30; a new key placed before it
     * would send tags values to branch 31, pinImageData, unless the branches are shifted too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "shortName",
        "url",
        "mapUrl",
        "image",
        "openingStatus",
        "description",
        "street",
        "city",
        "postCode",
        "gpsData",
        "gpsLocation",
        "telephone",
        "mobile",
        "customerSupportData",
        "availabilityStatusData",
        "customersTelephone",
        "fax",
        "email",
        "manager",
        "openingHours",
        "isFavourite",
        "isFilter",
        "filterEnabled",
        "fFilterStore",
        "fFavouriteStoresInputValue",
        "stockId",
        "domainConceptData",
        "tagData",
        "tags",
        "pinImageData",
        "pinSvgImageData",
        "countryData"
    )
    /**
     * Serves both id and stockId, and the boxed Int type lets either property hold null; Moshi's
     * integer reading throws for a number with a fraction, such as 1.5, or one outside the Int
     * range.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, setOf(),
        "id"
    )
    /**
     * One adapter serves every string field, not only name; the field name passed here does not
     * limit which properties use it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "name"
    )
    private val gpsDataAdapter: JsonAdapter<GpsData?> = moshi.adapter(
        GpsData::class.java, setOf(),
        "gpsData"
    )
    /**
     * Used for customerSupportData, availabilityStatusData and tagData, whose JSON shape is not
     * fixed. Moshi's Object adapter yields maps, lists, strings, Double numbers, booleans or null,
     * so a JSON 5 comes back as 5.0.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, setOf(),
        "customerSupportData"
    )
    /**
     * Shared by isFavourite, isFilter and filterEnabled; the boxed type keeps an absent flag as
     * null, distinct from false.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        setOf(),
        "isFavourite"
    )
    private val domainConceptDataAdapter: JsonAdapter<DomainConceptData?> =
        moshi.adapter(
            DomainConceptData::class.java, setOf(),
            "domainConceptData"
        )
    /**
     * The elements of tags are typed Any, so they decode like objectAdapter values: numbers become
     * Double and objects become maps.
     */
    private val listAdapter: JsonAdapter<List<Any>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Any::class.java
        ), setOf(), "tags"
    )
    private val countryDataAdapter: JsonAdapter<CountryData?> = moshi.adapter(
        CountryData::class.java, setOf(),
        "countryData"
    )

    /**
     * Every local starts null, so a key absent from the JSON leaves its Store property null, and a
     * key that appears twice keeps the last value read. For {"id": 7, "name": "Arena", "extra":
     * 1}, selectName returns 0, 1 and -1, giving a Store with storeId 7, storeName "Arena" and
     * every other property null.
     */
    override fun fromJson(reader: JsonReader): Store {
        var id: Int? = null
        var name: String? = null
        var shortName: String? = null
        var url: String? = null
        var mapUrl: String? = null
        var image: String? = null
        var openingStatus: String? = null
        var description: String? = null
        var street: String? = null
        var city: String? = null
        var postCode: String? = null
        var gpsData: GpsData? = null
        var gpsLocation: String? = null
        var telephone: String? = null
        var mobile: String? = null
        var customerSupportData: Any? = null
        var availabilityStatusData: Any? = null
        var customersTelephone: String? = null
        var fax: String? = null
        var email: String? = null
        var manager: String? = null
        var openingHours: String? = null
        var isFavourite: Boolean? = null
        var isFilter: Boolean? = null
        var filterEnabled: Boolean? = null
        var fFilterStore: String? = null
        var fFavouriteStoresInputValue: String? = null
        var stockId: Int? = null
        var domainConceptData: DomainConceptData? = null
        var tagData: Any? = null
        var tags: List<Any>? = null
        var pinImageData: String? = null
        var pinSvgImageData: String? = null
        var countryData: CountryData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matched name and returns its table index; for an unknown name
            // it returns -1 without consuming it.
            when (reader.selectName(options)) {
                // The JSON key id fills storeId, and name at branch 1 fills storeName; every other
                // key keeps the property's own name.
                0 -> id =
                    integerAdapter.fromJson(reader)

                1 -> name =
                    stringAdapter.fromJson(reader)

                2 -> shortName =
                    stringAdapter.fromJson(reader)

                3 -> url =
                    stringAdapter.fromJson(reader)

                4 -> mapUrl =
                    stringAdapter.fromJson(reader)

                5 -> image =
                    stringAdapter.fromJson(reader)

                6 -> openingStatus =
                    stringAdapter.fromJson(reader)

                7 -> description =
                    stringAdapter.fromJson(reader)

                8 -> street =
                    stringAdapter.fromJson(reader)

                9 -> city =
                    stringAdapter.fromJson(reader)

                10 -> postCode =
                    stringAdapter.fromJson(reader)

                // gpsData is decoded as a nested object by the GpsData adapter, while gpsLocation
                // at branch 12 stays a plain string.
                11 -> gpsData =
                    gpsDataAdapter.fromJson(reader)

                12 -> gpsLocation =
                    stringAdapter.fromJson(reader)

                13 -> telephone =
                    stringAdapter.fromJson(reader)

                14 -> mobile =
                    stringAdapter.fromJson(reader)

                15 -> customerSupportData =
                    objectAdapter.fromJson(reader)

                16 -> availabilityStatusData =
                    objectAdapter.fromJson(reader)

                17 -> customersTelephone =
                    stringAdapter.fromJson(reader)

                18 -> fax =
                    stringAdapter.fromJson(reader)

                19 -> email =
                    stringAdapter.fromJson(reader)

                20 -> manager =
                    stringAdapter.fromJson(reader)

                21 -> openingHours =
                    stringAdapter.fromJson(reader)

                22 -> isFavourite =
                    booleanAdapter.fromJson(reader)

                23 -> isFilter =
                    booleanAdapter.fromJson(reader)

                24 -> filterEnabled =
                    booleanAdapter.fromJson(reader)

                25 -> fFilterStore =
                    stringAdapter.fromJson(reader)

                26 -> fFavouriteStoresInputValue =
                    stringAdapter.fromJson(reader)

                27 -> stockId =
                    integerAdapter.fromJson(reader)

                28 -> domainConceptData =
                    domainConceptDataAdapter.fromJson(reader)

                29 -> tagData =
                    objectAdapter.fromJson(reader)

                30 -> tags =
                    listAdapter.fromJson(reader)

                31 -> pinImageData =
                    stringAdapter.fromJson(reader)

                32 -> pinSvgImageData =
                    stringAdapter.fromJson(reader)

                33 -> countryData =
                    countryDataAdapter.fromJson(reader)

                -1 -> {
                    // Both calls are needed. skipName discards the unmatched key and skipValue
                    // discards its whole value, nested objects included, so the next hasNext sees
                    // the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Reached only after hasNext returns false, so every key in the object has been consumed
        // and endObject can close it.
        reader.endObject()
        return Store(
            storeId = id,
            storeName = name,
            shortName = shortName,
            url = url,
            mapUrl = mapUrl,
            image = image,
            openingStatus = openingStatus,
            description = description,
            street = street,
            city = city,
            postCode = postCode,
            gpsData = gpsData,
            gpsLocation = gpsLocation,
            telephone = telephone,
            mobile = mobile,
            customerSupportData = customerSupportData,
            availabilityStatusData = availabilityStatusData,
            customersTelephone = customersTelephone,
            fax = fax,
            email = email,
            manager = manager,
            openingHours = openingHours,
            isFavourite = isFavourite,
            isFilter = isFilter,
            filterEnabled = filterEnabled,
            fFilterStore = fFilterStore,
            fFavouriteStoresInputValue = fFavouriteStoresInputValue,
            stockId = stockId,
            domainConceptData = domainConceptData,
            tagData = tagData,
            tags = tags,
            pinImageData = pinImageData,
            pinSvgImageData = pinSvgImageData,
            countryData = countryData
        )
    }

    /**
     * Writes the keys in options-table order, passing each property to the adapter that reads it.
     * Output read back through fromJson therefore gives the same values, except that numbers in
     * the untyped fields come back as Double.
     */
    override fun toJson(writer: JsonWriter, value: Store?) {
        // Wrapping the adapter with nullSafe() writes JSON null for a null Store instead of
        // reaching this check.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Each name is written before its value. With Moshi's default writer, a null value drops
        // the pending name, so null properties are left out unless the writer has serializeNulls
        // set.
        writer.name("id")
        // storeId goes back out under id, and storeName under name, mirroring the mapping used
        // when reading.
        integerAdapter.toJson(writer, value.storeId)
        writer.name("name")
        stringAdapter.toJson(writer, value.storeName)
        writer.name("shortName")
        stringAdapter.toJson(writer, value.shortName)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("mapUrl")
        stringAdapter.toJson(writer, value.mapUrl)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("openingStatus")
        stringAdapter.toJson(writer, value.openingStatus)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("postCode")
        stringAdapter.toJson(writer, value.postCode)
        writer.name("gpsData")
        gpsDataAdapter.toJson(writer, value.gpsData)
        writer.name("gpsLocation")
        stringAdapter.toJson(writer, value.gpsLocation)
        writer.name("telephone")
        stringAdapter.toJson(writer, value.telephone)
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("customerSupportData")
        objectAdapter.toJson(writer, value.customerSupportData)
        writer.name("availabilityStatusData")
        objectAdapter.toJson(writer, value.availabilityStatusData)
        writer.name("customersTelephone")
        stringAdapter.toJson(writer, value.customersTelephone)
        writer.name("fax")
        stringAdapter.toJson(writer, value.fax)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("manager")
        stringAdapter.toJson(writer, value.manager)
        writer.name("openingHours")
        stringAdapter.toJson(writer, value.openingHours)
        writer.name("isFavourite")
        booleanAdapter.toJson(writer, value.isFavourite)
        writer.name("isFilter")
        booleanAdapter.toJson(writer, value.isFilter)
        writer.name("filterEnabled")
        booleanAdapter.toJson(writer, value.filterEnabled)
        writer.name("fFilterStore")
        stringAdapter.toJson(writer, value.fFilterStore)
        writer.name("fFavouriteStoresInputValue")
        stringAdapter.toJson(writer, value.fFavouriteStoresInputValue)
        writer.name("stockId")
        integerAdapter.toJson(writer, value.stockId)
        writer.name("domainConceptData")
        domainConceptDataAdapter.toJson(writer, value.domainConceptData)
        writer.name("tagData")
        objectAdapter.toJson(writer, value.tagData)
        writer.name("tags")
        listAdapter.toJson(writer, value.tags)
        writer.name("pinImageData")
        stringAdapter.toJson(writer, value.pinImageData)
        writer.name("pinSvgImageData")
        stringAdapter.toJson(writer, value.pinSvgImageData)
        writer.name("countryData")
        countryDataAdapter.toJson(writer, value.countryData)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapter and its Store type, shown when the adapter is
     * printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Store)"
    }
}
