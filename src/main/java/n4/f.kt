/*
 * Declares an annotation without parameters, using Kotlin's default retention and targets.
 */
package n4

annotation class f
