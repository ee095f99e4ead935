/*
 * Builds the home screen from its own fragment-scoped feed model: a banner pager above a channel
 * list. Feed updates are observed with the view's lifecycle and go to a handler built per
 * emission. A coroutine advances the banner while the screen is resumed. onPause cancels it and
 * onResume restarts it when there is more than one slide.
 */
package com.soltenix.live.fragments

import adapters.ChannelsAdapter
import adapters.SlideAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.soltenix.live.R
import com.soltenix.live.databinding.FragmentHomeBinding
import decoration.ListItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding
import feed.FeedViewModel
import ui.HomeHandler

class HomeFragment : Fragment(R.layout.fragment_home) {
    val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::class.java)

    /**
     * viewModels gives this screen its own instance, separate from the activity-scoped model the
     * search and bottom lists share.
     */
    val viewModel: FeedViewModel by viewModels()

    /**
     * Its two handlers are built with 2 and 3, and the list handler with 0.
     */
    val bannerAdapter: SlideAdapter by lazy {
        SlideAdapter(HomeHandler(this, 2), HomeHandler(this, 3))
    }
    val listAdapter: ChannelsAdapter by lazy {
        ChannelsAdapter(HomeHandler(this, 0), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment's own model loads the home feed once; retry loads it again.
        viewModel.loadHome()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager.apply {
            clipToPadding = false
            setCurrentItem(0)
            adapter = bannerAdapter
        }

        binding.recyclerView.apply {
            addItemDecoration(ListItemDecoration(requireContext()))
            adapter = listAdapter
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.feed.observe(viewLifecycleOwner) {
            HomeHandler(this, 1)(it)
        }

    }

    /**
     * Holds the running banner loop so a second one is not started and so onPause can cancel it.
     */
    var autoScrollJob: Job? = null

    fun scheduleAutoScroll(itemCount: Int) {
        // An active job makes this call return at once. A cancelled or finished job is replaced.
        autoScrollJob?.takeIf { it.isActive }?.run { return }
        // Advances the banner periodically, wrapping back to the first slide.
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(5000)
                binding.viewPager.apply {
                    if (itemCount > 0) {
                        // itemCount is the value captured when scheduling. With 3 slides, item 1
                        // goes to 2, and item 2 wraps to 0.
                        setCurrentItem(if (currentItem >= itemCount - 1) 0 else currentItem + 1, true)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here lets onResume start a fresh loop instead of returning early.
        autoScrollJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        binding.viewPager.apply {
            // Zero or one slide gives nothing to rotate, so no loop starts.
            if (bannerAdapter.itemCount > 1) {
                scheduleAutoScroll(bannerAdapter.itemCount)
            }
        }
    }
}
