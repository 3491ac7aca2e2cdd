/*
 * Gives the key of type P under which a CacheBase stores and finds the request's result.
 */
package app.cache

/**
 * A request whose result is cached under its key.
 */
interface KeyedRequest<P, T> {
    fun getKey(): P
}
