/*
 * Checks, with an anonymous c_2 that records what it receives, that calling d with only a lambda
 * passes InvocationKind.UNKNOWN as the kind.
 */
package n4

import kotlin.contracts.InvocationKind
import org.junit.Assert.assertEquals
import org.junit.Test

class ContractBuilderTest {

    @Test
    fun dWithoutAKindPassesUnknown() {
        var passed: InvocationKind? = null
        val builder = object : c_2 {
            override fun a() = object : g {}
            override fun b(value: Any?) = object : g {}
            override fun c() = object : h {}
            override fun <R> d(lambda: Function<R>, kind: InvocationKind): a_2 {
                passed = kind
                return object : a_2 {}
            }
        }
        // Leaves out the kind, so the default declared on c_2 applies; an overriding function
        // cannot declare its own default.
        builder.d({ 1 })
        assertEquals(InvocationKind.UNKNOWN, passed)
    }
}
