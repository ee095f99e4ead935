package utils

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import com.soltenix.live.activities.PlayerActivity

/** On any system settings change, hands the music stream's volume to [onVolume]. */
class SettingsObserver(
    private val activity: PlayerActivity,
    handler: Handler,
    private val onVolume: (Any?) -> Unit
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        onVolume(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
