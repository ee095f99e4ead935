package app.player

import android.view.View
import com.soltenix.live.activities.PlayerActivity
import kotlinx.coroutines.delay

suspend fun showVolumeOverlay(activity: PlayerActivity, increase: Boolean, volume: Int) {
    activity.playerBinding.apply {
        thumbnail.setImageResource(
            if (increase) {
                // The icon depends on direction and level: 0, 1 to 49, or 50 and above.
                when (volume) {
                    0 -> 2131230995
                    in 1..49 -> 2131231010
                    else -> 2131231009
                }
            } else {
                when (volume) {
                    0 -> 2131230965
                    in 1..49 -> 2131230964
                    else -> 2131230963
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
