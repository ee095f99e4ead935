/*
 * Kind 0 builds a ChannelsAdapter, with false as its flag, wired to a kind-0 ChannelsHandler for
 * clicks. Any other kind calls loadChannels and is the retry action for load errors.
 */
package ui

import adapters.ChannelsAdapter
import com.soltenix.live.fragments.ChannelsFragment
import feed.ChannelsViewModel

class ChannelsAdapterFactory(private val fragment: ChannelsFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ChannelsAdapter(ChannelsHandler(fragment, 0), false)
            else -> {
                fragment.viewModel.loadChannels()
                Unit
            }
        } as Any
    }
}
