/*
 * Lists channels from the view model shared with the hosting activity, so the loaded channels
 * outlive this fragment. Each time the fragment is created it asks that model to load channels,
 * then hands every update to a freshly built handler. The adapter is created lazily and reattached
 * whenever the view is rebuilt.
 */
package com.soltenix.live.fragments

import adapters.ChannelsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.soltenix.live.R
import com.soltenix.live.databinding.FragmentRecyclerBinding
import decoration.ListItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import feed.FeedViewModel
import ui.ChannelBottomHandler

class ChannelFragmentBottom : Fragment(R.layout.fragment_recycler) {
    val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::class.java)

    val viewModel: FeedViewModel by activityViewModels()
    val adapter by lazy {
        ChannelsAdapter(ChannelBottomHandler(this, 0), false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            addItemDecoration(ListItemDecoration(requireContext()))
            adapter = this@ChannelFragmentBottom.adapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadChannels()

        // LiveData sends its latest value once this owner is active, so channels the shared model
        // already holds are handled too.
        viewModel.channels.observe(this) {
            ChannelBottomHandler(this, 1)(it)
        }

    }


}
