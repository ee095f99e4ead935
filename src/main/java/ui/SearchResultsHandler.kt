/*
 * Handles search screen callbacks. A clicked ChannelItem goes to chooseFormat, and a result list
 * sets the empty text and is submitted to the adapter.
 */
package ui

import adapters.ChannelsAdapter
import androidx.core.view.isVisible
import com.soltenix.live.databinding.FragmentRecyclerBinding
import com.soltenix.live.fragments.SearchFragment
import com.soltenix.live.models.ChannelItem
import extensions.requireMainActivity

class SearchResultsHandler(private val fragment: SearchFragment, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        return when (this.kind) {
            0 -> {
                requireMainActivity(this.fragment).chooseFormat(p as ChannelItem)
                Unit
            }
            else -> {
                // Unchecked cast of the payload. An empty result shows the empty text and still
                // clears the adapter.
                val items = p as List<ChannelItem>
                val viewBinding = fragment.binding
                viewBinding.emptyText.isVisible = items.isEmpty()
                fragment.adapter.submitList(items)
                Unit
            }
        } as Any
    }
}
