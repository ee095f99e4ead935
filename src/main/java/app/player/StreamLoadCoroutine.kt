package app.player

import com.soltenix.live.activities.PlayerActivity
import com.soltenix.live.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the selected stream of [channel] in the background, then starts playback. */
suspend fun loadChannelStream(activity: PlayerActivity, channel: Channel, streamIndex: Int) {
    val viewModel = activity.viewModel
    withContext(Dispatchers.IO) {
        viewModel.loadStream(streamIndex, channel)
    }
    // Runs only after loadStream has finished on the IO dispatcher, back on the caller's context.
    activity.initializePlayer()
}
