/*
 * Wraps a producer lambda and returns its result as a ViewModelStoreOwner, with every kind taking
 * the same path. Nothing is cached here, so the producer runs on each call.
 */
package ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLambda(private val factory: () -> Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> this.resolveOwner()
            1 -> resolveOwner()
            else -> this.resolveOwner()
        }
    }

    public final fun resolveOwner(): ViewModelStoreOwner {
        return when (this.kind) {
            // A producer that returns anything other than a ViewModelStoreOwner makes this cast
            // throw ClassCastException.
            0 -> this.factory() as ViewModelStoreOwner
            1 -> factory() as ViewModelStoreOwner
            else -> factory() as ViewModelStoreOwner
        }
    }
}
