/*
 * Kind 0 builds a CatsAdapter whose item callback is a kind-0 CatsSearchHandler. Any other kind
 * reloads categories on the view model and serves as the retry action for the error view.
 */
package ui

import adapters.CatsAdapter
import com.soltenix.live.fragments.CatsFragment
import feed.CatsViewModel

class CatsAdapterFactory(private val fragment: CatsFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> CatsAdapter(CatsSearchHandler(this.fragment, 0))
            else -> {
                this.fragment.viewModel.loadCategories()
                Unit
            }
        } as Any
    }
}
