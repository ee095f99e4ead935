package app.player

import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hashCode both follow the wrapped function, and function is always FalseSupplier
 * here.
 */
class FunctionEqualityWrapper : FunctionAdapter {
    /**
     * Provides access to the function being wrapped. This is needed for the
     * [equals] method to work correctly.
     */
    val function: () -> Boolean = FalseSupplier

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /** Two wrappers are equal when they wrap the same function. */
    override fun equals(other: Any?): Boolean {
        if (other is FunctionEqualityWrapper) {
            // Compares against the other wrapper's delegate, which is its function.
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
