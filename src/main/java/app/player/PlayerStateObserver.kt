/*
 * Dispatches observed values by kind. Kind 0 handles a channel resource state, kind 1 calls
 * swipeFinish, and any other kind reads the value as a volume number and updates the volume
 * button. For a successful channel, it rebuilds the stream chips when there are two or more stream
 * URLs. In both cases it then launches loadChannelStream on the lifecycle scope with the view
 * model's selected index.
 */
package app.player

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.soltenix.live.R
import com.soltenix.live.activities.PlayerActivity
import com.soltenix.live.helpers.StateHandlerView
import com.soltenix.live.models.Channel
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import data.Failure
import data.ResourceState
import data.Success

class PlayerStateObserver(val activity: PlayerActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ResourceState
                if (state is Success<*>) {
                    val channel = state.data as Channel
                    // Cleared first so that repeated Success emissions don't stack duplicate
                    // chips.
                    activity.controllerBinding.chipGroupStreams.removeAllViews()
                    val streamUrls = channel.streamUrls
                    // With zero or one URL, no chips are shown and the stored index is loaded
                    // directly.
                    if (streamUrls.size < 2) {
                        val streamIndex = activity.viewModel.selectedStreamIndex
                        activity.lifecycleScope.launch {
                            loadChannelStream(activity, channel, streamIndex)
                        }
                    } else {
                        // One selectable chip per available stream
                        val controllerBinding = activity.controllerBinding
                        streamUrls.forEachIndexed { index, url ->
                            val chip = Chip(activity, null)
                            chip.text = url.title
                                ?: activity.getString(R.string.link_n, (index + 1).toString())
                            chip.setTextColor(Color.WHITE)
                            chip.isCheckable = true
                            // The chip id equals its stream index, and the chip that matches
                            // selectedStreamIndex starts checked.
                            chip.id = index
                            chip.isChecked = index == activity.viewModel.selectedStreamIndex
                            chip.setOnCheckedChangeListener(
                                ChannelCheckedListener(activity, channel, index)
                            )
                            controllerBinding.chipGroupStreams.addView(chip)
                        }
                        val streamIndex = activity.viewModel.selectedStreamIndex
                        activity.lifecycleScope.launch {
                            loadChannelStream(activity, channel, streamIndex)
                        }
                    }
                }
                if (state is Failure) {
                    val playerBinding = activity.playerBinding
                    playerBinding.controlsLayout.visibility = View.VISIBLE
                    // On failure, the controls are shown and a readable error message goes into
                    // the title view instead of a stream loading.
                    val message = activity.getString(StateHandlerView.errorMessage(state.error))
                    playerBinding.titleView.text = message
                }
            }
            1 -> activity.swipeFinish()
            else -> {
                val volume = (value as Number).toInt()
                activity.controllerBinding.btnVolume.isSelected = volume > 0
            }
        }
    }
}
