/*
 * Shows a list in the shared recycler layout, filled from a view model scoped to this fragment.
 * Each state change reaches a handler that is built anew for every emission. The observer is
 * registered in onCreate with the fragment as owner, so it follows the fragment's lifecycle rather
 * than the view's. The lazy adapter is created once per fragment and reattached whenever the view
 * is rebuilt.
 */
package com.soltenix.live.fragments

import adapters.CatsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.soltenix.live.R
import com.soltenix.live.databinding.FragmentRecyclerBinding
import decoration.ListItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import feed.CatsViewModel
import ui.CatsSearchHandler

class CatsFragment : Fragment(R.layout.fragment_recycler) {
    val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::class.java)

    val viewModel: CatsViewModel by viewModels()
    val adapter by lazy {
        CatsAdapter(CatsSearchHandler(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The shared list layout speaks of channels; this screen lists categories.
        binding.emptyText.apply {
            text = text.toString().replace("channels", "categories")
        }
        binding.recyclerView.apply {
            addItemDecoration(ListItemDecoration(requireContext()))
            adapter = this@CatsFragment.adapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state.observe(this) {
            // The handler gets 1 here and 0 for the adapter, and is invoked with the new state.
            CatsSearchHandler(this, 1)(it)
        }

    }


}
