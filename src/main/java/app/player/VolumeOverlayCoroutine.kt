package app.player

import android.view.View
import com.soltenix.live.R
import com.soltenix.live.activities.PlayerActivity
import kotlinx.coroutines.delay

suspend fun showVolumeOverlay(activity: PlayerActivity, increase: Boolean, volume: Int) {
    activity.playerBinding.apply {
        thumbnail.setImageResource(
            if (increase) {
                // The icon depends on direction and level: 0, 1 to 49, or 50 and above.
                when (volume) {
                    0 -> R.drawable.ic_volume_off
                    in 1..49 -> R.drawable.ic_volume_medium
                    else -> R.drawable.ic_volume_high
                }
            } else {
                when (volume) {
                    0 -> R.drawable.ic_brightness_off
                    in 1..49 -> R.drawable.ic_brightness_medium
                    else -> R.drawable.ic_brightness_high
                }
            }
        )
        progressIndicator.progress = volume
        playerContainer.visibility = View.VISIBLE
        // Hidden again after one second unless the coroutine is cancelled first, which leaves it
        // shown.
        delay(1000)
        playerContainer.visibility = View.GONE
    }
}
