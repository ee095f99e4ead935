/*
 * Builds home-screen objects by kind: 0 gives a ChannelsAdapter (flag true) with kind-0
 * HomeHandler clicks, 1 reloads home data as the retry action, and any other kind gives a
 * SlideAdapter.
 */
package ui

import adapters.ChannelsAdapter
import adapters.SlideAdapter
import com.soltenix.live.fragments.HomeFragment
import feed.FeedViewModel

class HomeAdapterFactory(private val fragment: HomeFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ChannelsAdapter(HomeHandler(fragment, 0), true)
            1 -> {
                fragment.viewModel.loadHome()
                Unit
            }
            else -> SlideAdapter(HomeHandler(fragment, 2), HomeHandler(fragment, 3))
        } as Any
    }
}
