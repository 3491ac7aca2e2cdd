/*
 * Declares four abstract members, and d takes a Function plus an InvocationKind that defaults to
 * UNKNOWN.
 */
package n4

import kotlin.contracts.InvocationKind
import kotlin.internal.b

@SinceKotlin("1.3")
@b
@f
interface c_2 {

    @b
    public fun a(): g

    @b
    public fun b(value: Any?): g

    @b
    public fun c(): h

    @b
    public fun <R> d(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): a_2
}
