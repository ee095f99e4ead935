/*
 * Lists channels from a view model scoped to this fragment alone, so its state is kept across
 * configuration changes but not shared with other screens. The fragment starts no load itself and
 * only observes that model's state from onCreate, passing each value to a handler built per
 * emission.
 */
package com.soltenix.live.fragments

import adapters.ChannelsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.soltenix.live.R
import com.soltenix.live.databinding.FragmentRecyclerBinding
import decoration.ListItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import feed.ChannelsViewModel
import ui.ChannelsHandler

class ChannelsFragment : Fragment(R.layout.fragment_recycler) {
    val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::class.java)

    /**
     * Lazy, so it is built on first use and reused for every view this fragment creates.
     */
    val adapter by lazy {
        ChannelsAdapter(ChannelsHandler(this, 0), false)
    }

    val viewModel: ChannelsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            addItemDecoration(ListItemDecoration(requireContext()))
            adapter = this@ChannelsFragment.adapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state.observe(this) {
            ChannelsHandler(this, 1)(it)
        }

    }


}
