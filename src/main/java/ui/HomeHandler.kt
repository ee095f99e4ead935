/*
 * Dispatches home-screen callbacks by kind. Kind 0 passes a clicked channel to chooseFormat, and
 * kind 1 renders the home ResourceState into the banner and channel adapters. Kind 2 opens the
 * player for a channel id, and any other kind restarts slide auto-scroll for a given count.
 */
package ui

import adapters.ChannelsAdapter
import adapters.SlideAdapter
import android.util.Log
import com.soltenix.live.fragments.HomeFragment
import com.soltenix.live.models.ChannelItem
import com.soltenix.live.models.Home
import data.Failure
import data.Loading
import data.ResourceState
import data.Success
import extensions.requireMainActivity

class HomeHandler(private val fragment: HomeFragment, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        return when (kind) {
            0 -> {
                requireMainActivity(this.fragment).chooseFormat(p as ChannelItem)
                Unit
            }
            1 -> {
                val state = p as ResourceState
                val loadingBinding = fragment.binding
                loadingBinding.stateView.showLoading(state is Loading)

                // On success both lists are filled from one Home payload, and auto-scroll is
                // scheduled with the number of slides, for example 4 slides gives 4.
                if (state is Success<*>) {
                    val homeData = state.data as Home
                    Log.d("HomeFeed", "setHome: ${homeData.channels}")
                    fragment.bannerAdapter.submitList(homeData.slides)
                    fragment.listAdapter.submitList(homeData.channels)
                    fragment.scheduleAutoScroll(homeData.slides.size)
                }

                if (state is Failure) {
                    val failureState = state
                    val errorBinding = fragment.binding
                    // Retry passes a kind-1 HomeAdapterFactory, which calls loadHome.
                    errorBinding.stateView.showError(fragment.requireActivity(), failureState.error, HomeAdapterFactory(fragment, 1))
                }
                Unit
            }
            2 -> {
                val channelId = p as String
                val mainActivity = requireMainActivity(fragment)
                // The payload string is passed as the channel id, so the cast throws for any other
                // type.
                mainActivity.openPlayer(0, channelId)
                Unit
            }
            else -> {
                // A new slide position restarts the auto-scroll timer.
                val slideCount = (p as Number).toInt()
                // The previous auto-scroll job is cancelled before scheduling again, so the old
                // job is stopped first. When no job exists yet, the safe call skips the cancel.
                fragment.autoScrollJob?.cancel(null)
                fragment.scheduleAutoScroll(slideCount)
                Unit
            }
        } as Any
    }
}
