/*
 * After a two-second suspend, lets the system choose the player activity's screen orientation
 * again.
 */
package app.player

import android.content.pm.ActivityInfo
import com.soltenix.live.activities.PlayerActivity
import kotlinx.coroutines.delay

suspend fun resetOrientation(activity: PlayerActivity) {
    delay(2000L)
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}
