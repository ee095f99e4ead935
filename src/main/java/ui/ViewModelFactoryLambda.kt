/*
 * Supplies a ViewModelProvider.Factory for a lazily resolved owner, using the fragment's default
 * factory as a fallback. All kinds resolve the same way.
 */
package ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(private val owner: Fragment, private val ownerLazy: Lazy<*>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> this.resolveFactory()
            1 -> resolveFactory()
            else -> this.resolveFactory()
        }
    }

    public final fun resolveFactory(): ViewModelProvider.Factory {
        return when (this.kind) {
            // The owner's own default factory is used when it implements
            // HasDefaultViewModelProviderFactory. An owner that is only a ViewModelStoreOwner
            // falls back to the fragment's factory, and a value that is not a ViewModelStoreOwner
            // throws ClassCastException.
            0 -> (this.ownerLazy.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.owner.defaultViewModelProviderFactory
            1 -> (this.ownerLazy.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.owner.defaultViewModelProviderFactory
            else -> (this.ownerLazy.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: this.owner.defaultViewModelProviderFactory
        }
    }
}
