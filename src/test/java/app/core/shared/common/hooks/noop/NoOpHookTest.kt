/*
 * Checks NoOpHook's simple name given twice, then calls its other two members, which must complete
 * without throwing.
 */
package app.core.shared.common.hooks.noop

import org.junit.Assert.assertEquals
import org.junit.Test

class NoOpHookTest {

    @Test
    fun givesItsNameTwice() {
        assertEquals("NoOpHookNoOpHook", NoOpHook.simpleNameDoubled())
        NoOpHook.refreshSimpleName()
        NoOpHook.noop()
    }
}
