/*
 * Handles callbacks from the categories screen. A clicked category string is passed in a Bundle
 * under "cat" to the genres list destination. A ResourceState drives the loading indicator, empty
 * text, adapter list and error view. Every branch returns Unit so the handler fits the (Any?) ->
 * Any slot.
 */
package ui

import adapters.CatsAdapter
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.soltenix.live.R
import com.soltenix.live.fragments.CatsFragment
import com.soltenix.live.models.Cat
import data.Failure
import data.Loading
import data.ResourceState
import data.Success

// kind 0 opens the chosen category, any other kind renders the category list state.
class CatsSearchHandler(private val fragment: CatsFragment, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        return when (this.kind) {
            0 -> {
                val query = p as String
                val navController = fragment.findNavController()
                try {
                    val currentDestination = navController.currentDestination
                    // Navigation happens only when the current destination defines this action,
                    // which avoids the IllegalArgumentException that navigate throws for an
                    // unknown action.
                    if (currentDestination != null && currentDestination.getAction(R.id.nav_genres_list) != null) {
                        val bundle = Bundle()
                        bundle.putString("cat", query)
                        navController.navigate(R.id.nav_genres_list, bundle, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            else -> {
                val state = p as ResourceState
                val loadingBinding = fragment.binding
                // This runs for every state, so both Success and Failure hide the loading
                // indicator.
                loadingBinding.stateView.showLoading(state is Loading)

                if (state is Success<*>) {
                    // Unchecked cast: a payload that is not a list fails later with
                    // ClassCastException when it is used.
                    val data = state.data as List<Cat>
                    val listBinding = fragment.binding
                    // For example, 0 categories shows the empty text and 3 categories hide it,
                    // while the list is still submitted.
                    listBinding.emptyText.isVisible = data.isEmpty()
                    fragment.adapter.submitList(data)
                }

                if (state is Failure) {
                    val failureState = state
                    val errorBinding = fragment.binding
                    // Retry uses a kind-1 CatsAdapterFactory, which calls loadCategories again.
                    errorBinding.stateView.showError(fragment.requireActivity(), failureState.error, CatsAdapterFactory(fragment, 1))
                }
                Unit
            }
        } as Any
    }
}
