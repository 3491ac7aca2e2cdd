/*
 * Singleton whose noop does nothing. Its other methods either run empty loops or return the
 * object's simple name written twice, with an empty name returned unchanged.
 */
package app.core.shared.common.hooks.noop

object NoOpHook {

    private fun doubleSimpleName(): String {
        // The doubled name from this call is discarded, and only the second computation is
        // returned.
        simpleNameDoubled()
        val simpleName = javaClass.simpleName
        return if (simpleName.isEmpty()) simpleName else simpleName + simpleName
    }

    private fun twiceSimpleName() {
        doubleSimpleName()
        for (i in 0 until 7) {
        }
    }

    private fun getDoubledSimpleName(): String {
        val simpleName = javaClass.simpleName
        return if (simpleName.isEmpty()) simpleName else simpleName + simpleName
    }

    fun simpleNameDoubled(): String {
        val simpleName = javaClass.simpleName
        return if (simpleName.isEmpty()) simpleName else simpleName + simpleName
    }

    fun refreshSimpleName() {
        getDoubledSimpleName()
        for (i in 0 until 59) {
        }
    }

    private fun prepareSimpleName() {
        for (i in 0 until 9) {
        }
    }

    fun noop() {
    }
}
