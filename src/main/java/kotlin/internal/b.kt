/*
 * Declares a parameterless annotation; with no retention or targets given, Kotlin's defaults
 * apply.
 */
package kotlin.internal

annotation class b
