/*
 * Declares an annotation with no members; it sets no @Target or @Retention, so Kotlin's defaults
 * hold.
 */
package androidx.annotation

annotation class a_2
