/*
 * Mutes and unmutes the music stream on click. lastVolume is a mutable cell shared with the
 * creator, and it carries the volume from one click to the next.
 */
package app.player

import android.media.AudioManager
import android.view.View
import com.soltenix.live.activities.PlayerActivity
import com.soltenix.live.databinding.ExoPlayerControlViewBinding
import kotlin.jvm.internal.Ref

/** Toggles the music stream between muted and the last known volume. */
class MuteToggleListener(
    val activity: PlayerActivity,
    val lastVolume: Ref.IntRef,
    val binding: ExoPlayerControlViewBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val streamVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val muted = streamVolume <= 0
        activity.audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (muted) lastVolume.element else 0,
            0
        )
        // Example: at volume 7 a click sets 0 and stores 7. The next click reads 0, restores 7 and
        // stores 0.
        lastVolume.element = streamVolume
        binding.btnVolume.isSelected = muted
    }
}
