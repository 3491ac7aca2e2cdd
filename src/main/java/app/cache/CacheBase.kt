/*
 * Declares the lookup and store pair that a request-keyed cache implements; both accept a null
 * request, and WeakValueCacheTest uses null as a key too.
 */
package app.cache

/**
 * A cache of results, looked up by request.
 */
abstract class CacheBase<P, T> {

    abstract fun getCached(r: KeyedRequest<P, T>?): T?

    abstract fun putCached(r: KeyedRequest<P, T>?, result: T?)
}
