package one.adastra.sportisimo

import com.squareup.moshi.Moshi
import one.adastra.sportisimo.feature.country.data.UrlData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun urlDataAdapterReadsKnownKeysAndSkipsOthers() {
        val adapter = moshi.adapter(UrlData::class.java)
        val data = adapter.fromJson("""{"fullUrl":"https://www.example.cz/?a=1","extra":5,"url":"https://www.example.cz/"}""")!!
        assertEquals("https://www.example.cz/?a=1", data.fullUrl)
        assertEquals("https://www.example.cz/", data.url)
        assertNull(data.path)
        assertEquals(data, adapter.fromJson(adapter.toJson(data)))
    }
}
