package com.soltenix.live.fragments

import adapter.CatsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.soltenix.live.R
import com.soltenix.live.databinding.FragmentRecyclerBinding
import decoration.ListItemDecoration
import viewbinding.viewBinding
import feed.CatsViewModel

/**
 * Reuses the shared recycler layout and only rewrites its empty-state wording.
 */
class CatsFragment : Fragment(R.layout.fragment_recycler) {
    private val binding: FragmentRecyclerBinding by viewBinding(this, FragmentRecyclerBinding::class.java)

    private val viewModel: CatsViewModel by viewModels()
    /**
     * Created once per fragment, so the adapter and its list survive when the view is destroyed
     * and rebuilt.
     */
    private val adapter by lazy {
        CatsAdapter(this)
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

        // Observed with the fragment as owner, so it is registered once, and updates arrive even
        // while no view exists.
        viewModel.categories.observe(this) {
            adapter.submitList(it)
        }

    }


}
