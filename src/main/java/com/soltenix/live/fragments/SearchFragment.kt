/*
 * Shows search results for queries held in the view model shared with the hosting activity. The
 * query flow is mapped to search results with transformLatest, turned into LiveData and observed
 * from onCreate with the fragment as owner. Each result goes to a handler built per emission. The
 * recycler view gets the lazily built adapter whenever the view is created.
 */
package com.soltenix.live.fragments

import adapters.ChannelsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.soltenix.live.R
import com.soltenix.live.databinding.FragmentRecyclerBinding
import decoration.ListItemDecoration
import kotlinx.coroutines.flow.transformLatest
import by.kirich1409.viewbindingdelegate.viewBinding
import feed.FeedViewModel
import ui.SearchResultsHandler

class SearchFragment : Fragment(R.layout.fragment_recycler) {
    val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::class.java)

    val viewModel: FeedViewModel by activityViewModels()
    val adapter by lazy {
        ChannelsAdapter(SearchResultsHandler(this, 0), false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            addItemDecoration(ListItemDecoration(requireContext()))
            adapter = this@SearchFragment.adapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // asLiveData collects only while an observer is active. After the fragment stops,
        // collection is cancelled once its short timeout passes and starts again when the fragment
        // is active.
        val model = viewModel
        // A new query cancels the search still running for the previous one.
        model.query
            .transformLatest { emit(model.search(it)) }
            .asLiveData()
            .observe(this) {
                // Each search result replaces the whole list shown; an empty one shows the empty text.
                SearchResultsHandler(this, 1)(it)
            }

    }


}
