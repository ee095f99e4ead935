/*
 * Shows a short volume or brightness overlay on the player. It picks an icon for the level, sets
 * the progress bar to the level, shows the container for one second, then hides it again.
 */
package app.player

import android.view.View
import com.soltenix.live.R
import com.soltenix.live.activities.PlayerActivity
import kotlinx.coroutines.delay

suspend fun showLevelOverlay(activity: PlayerActivity, volume: Boolean, level: Int) {
    activity.playerBinding.apply {
        thumbnail.setImageResource(
            if (volume) {
                // Volume or brightness icons by level: 0, 1 to 49, or 50 and above.
                when (level) {
                    0 -> R.drawable.ic_volume_off
                    in 1..49 -> R.drawable.ic_volume_medium
                    else -> R.drawable.ic_volume_high
                }
            } else {
                when (level) {
                    0 -> R.drawable.ic_brightness_off
                    in 1..49 -> R.drawable.ic_brightness_medium
                    else -> R.drawable.ic_brightness_high
                }
            }
        )
        progressIndicator.progress = level
        playerContainer.visibility = View.VISIBLE
        // Suspends without blocking the thread. If the calling coroutine is cancelled during this
        // wait, the hide step below never runs.
        delay(1000)
        playerContainer.visibility = View.GONE
    }
}
