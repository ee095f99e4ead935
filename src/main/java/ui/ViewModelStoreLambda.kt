/*
 * Returns the ViewModelStore of a lazily resolved owner, and every kind does the same. The owner
 * is not created until the store is first requested.
 */
package ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val ownerLazy: Lazy<*>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> this.resolveStore()
            1 -> resolveStore()
            else -> this.resolveStore()
        }
    }

    public final fun resolveStore(): ViewModelStore {
        return when (this.kind) {
            // Reading value initializes the lazy if needed. The cast throws when the resolved
            // value is not a ViewModelStoreOwner.
            0 -> (this.ownerLazy.value as ViewModelStoreOwner).viewModelStore
            1 -> (this.ownerLazy.value as ViewModelStoreOwner).viewModelStore
            else -> (this.ownerLazy.value as ViewModelStoreOwner).viewModelStore
        }
    }
}
