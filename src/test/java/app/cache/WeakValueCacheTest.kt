/*
 * Checks WeakValueCache through a subclass: store and find by a request's key, replacement under
 * one key, a null request as its own key, a miss, and that a value nothing else holds is dropped
 * after garbage collection.
 */
package app.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class WeakValueCacheTest {
    private class ImageCache : WeakValueCache<String, Any>()

    /**
     * Each lookup builds a new Request, so a hit shows the cache matches by getKey, not by which
     * request object was used.
     */
    private class Request(private val key: String) : KeyedRequest<String, Any> {
        override fun getKey() = key
    }

    @Test
    fun holdsValuesWeaklyUnderTheRequestsKey() {
        val cache = ImageCache()
        val first = Any()
        val second = Any()
        cache.putCached(Request("a"), first)
        assertSame(first, cache.getCached(Request("a")))
        cache.putCached(Request("a"), second)
        assertSame(second, cache.getCached(Request("a")))
        cache.putCached(null, first)
        assertSame(first, cache.getCached(null))
        assertNull(cache.getCached(Request("b")))

        // The new object has no other reference, so the collector may clear it.
        cache.putCached(Request("c"), Any())
        var tries = 0
        // System.gc only asks for a collection, so this retries up to about 50 times, 10 ms apart,
        // before the check.
        while (cache.getCached(Request("c")) != null && tries++ < 50) {
            System.gc()
            Thread.sleep(10)
        }
        assertNull(cache.getCached(Request("c")))
        // The simple class name ImageCache, given twice.
        assertEquals("ImageCacheImageCache", cache.doubleClassName())
        cache.pause()
    }
}
