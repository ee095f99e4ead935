/*
 * Handles callbacks for the channels screen. A clicked ChannelItem is forwarded to the main
 * activity's chooseFormat. A ResourceState sets the loading indicator, the empty text and the
 * adapter list, or shows an error with retry.
 */
package ui

import adapters.ChannelsAdapter
import androidx.core.view.isVisible
import com.soltenix.live.fragments.ChannelsFragment
import com.soltenix.live.models.ChannelItem
import data.Failure
import data.Loading
import data.ResourceState
import data.Success
import extensions.requireMainActivity

class ChannelsHandler(private val fragment: ChannelsFragment, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        return when (kind) {
            0 -> {
                // requireMainActivity gets the hosting main activity, and the payload cast throws
                // for anything but a ChannelItem.
                requireMainActivity(this.fragment).chooseFormat(p as ChannelItem)
                Unit
            }
            else -> {
                val state = p as ResourceState
                val loadingBinding = fragment.binding
                // Loading is switched off for Success and Failure alike, because the check runs
                // before either branch.
                loadingBinding.stateView.showLoading(state is Loading)

                if (state is Success<*>) {
                    val items = state.data as List<ChannelItem>
                    val listBinding = fragment.binding
                    // Zero items show the empty text, and any other count hides it.
                    listBinding.emptyText.isVisible = items.isEmpty()
                    fragment.adapter.submitList(items)
                }

                if (state is Failure) {
                    val failureState = state
                    val errorBinding = fragment.binding
                    // The retry callback is a kind-1 ChannelsAdapterFactory, which reloads
                    // channels.
                    errorBinding.stateView.showError(fragment.requireActivity(), failureState.error, ChannelsAdapterFactory(fragment, 1))
                }
                Unit
            }
        } as Any
    }
}
