/*
 * Kind 0 builds a ChannelsAdapter, with false as its flag, whose item clicks go to a kind-0
 * ChannelBottomHandler. Any other kind reloads channels and acts as the error view's retry action.
 */
package ui

import adapters.ChannelsAdapter
import com.soltenix.live.fragments.ChannelFragmentBottom
import feed.FeedViewModel

class ChannelBottomAdapterFactory(private val fragment: ChannelFragmentBottom, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ChannelsAdapter(ChannelBottomHandler(fragment, 0), false)
            else -> {
                fragment.viewModel.loadChannels()
                Unit
            }
        } as Any
    }
}
