/*
 * Supplies CreationExtras from a lazily resolved view-model owner, and every kind follows the same
 * path. If the owner offers no default extras, CreationExtras.Empty is returned.
 */
package ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(private val ownerLazy: Lazy<*>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> this.resolveExtras()
            1 -> resolveExtras()
            else -> this.resolveExtras()
        }
    }

    public final fun resolveExtras(): CreationExtras {
        return when (this.kind) {
            // Reading ownerLazy.value creates the owner on first use. The hard cast throws when
            // the value is not a ViewModelStoreOwner, while the safe cast to
            // HasDefaultViewModelProviderFactory yields null and so falls back to Empty.
            0 -> (this.ownerLazy.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            1 -> (this.ownerLazy.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            else -> (this.ownerLazy.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
