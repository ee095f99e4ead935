/*
 * Supplies view-model creation extras taken from the activity hosting the fragment. Every kind
 * takes the same path, so kind does not change the result.
 */
package ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasLambda(private val owner: Fragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> this.resolveExtras()
            else -> this.resolveExtras()
        }
    }

    public final fun resolveExtras(): CreationExtras {
        return when (this.kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this must run only while it is attached.
            0 -> this.owner.requireActivity().defaultViewModelCreationExtras
            else -> this.owner.requireActivity().defaultViewModelCreationExtras
        }
    }
}
