/*
 * Tests PlayerActivity's gesture and controller handling under Robolectric, with the music stream
 * reset to 5 before each test. Vertical swipes on the right side change music volume and on the
 * left side change window brightness, and a thumbnail icon shows which level moved. Swipes that
 * start inside a 64dp band at the top or bottom edge, or that move mostly sideways, change
 * nothing, and both levels stop at their maximum. Further tests cover how the mute button follows
 * the system volume, fullscreen, resize and settings controls, and picture-in-picture with back
 * handling when started with parent 1.
 */
package com.soltenix.live

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.soltenix.live.activities.MainActivity
import com.soltenix.live.activities.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest : FeedTest() {
    /**
     * Looked up on every access, so each read reflects the current stream volume.
     */
    private val audio get() = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val music get() = audio.getStreamVolume(AudioManager.STREAM_MUSIC)

    @Before
    fun start() {
        // A known middle level lets the tests assert a rise (above 5), no change (exactly 5) and a
        // restore after unmute (back to 5).
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
    }

    /**
     * The ExoPlayer instance is created after setup completes, so the helper waits for it before
     * returning.
     */
    private fun open(parent: Int = 0): PlayerActivity {
        val intent = Intent().putExtra("slug", "sport-one").putExtra("parent", parent)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        waitUntil { player.player != null }
        return player
    }

    /**
     * Sends one DOWN, five MOVE events at even fifths of the path, and an UP at 60 ms, then idles
     * the main looper so posted work runs. For example, a swipe from y 0.6h to 0.4h moves through
     * 0.56h, 0.52h and so on. toX defaults to x, which makes the swipe straight.
     */
    private fun swipe(player: PlayerActivity, x: Float, fromY: Float, toY: Float, toX: Float = x) {
        val view = player.binding.playerView
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0))
        for (i in 1..5) {
            val e = MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 5, fromY + (toY - fromY) * i / 5, 0)
            view.dispatchTouchEvent(e)
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric's shadow gives the resource id the thumbnail drawable was loaded from, so the
     * icon can be compared with R.drawable ids.
     */
    private fun icon(player: PlayerActivity) = shadowOf(player.playerBinding.thumbnail.drawable).createdFromResId

    @Test
    fun verticalSwipesSetVolumeOnTheRightAndBrightnessOnTheLeftAndATapTogglesTheController() {
        val player = open()
        val view = player.binding.playerView
        val (w, h) = view.measuredWidth.toFloat() to view.measuredHeight.toFloat()
        // An upward swipe of 0.2h on the right raises the volume above 5 and shows the level
        // container with the high-volume icon.
        swipe(player, w * 0.75f, h * 0.6f, h * 0.4f)
        assertTrue(music > 5)
        assertEquals(View.VISIBLE, player.playerBinding.playerContainer.visibility)
        assertEquals(R.drawable.ic_volume_high, icon(player))
        // Brightness starts at a known 0.2 so that a rise from the shorter 0.1h swipe on the left
        // can be measured.
        player.window.attributes = player.window.attributes.apply { screenBrightness = 0.2f }
        swipe(player, w * 0.25f, h * 0.6f, h * 0.5f)
        assertTrue(player.window.attributes.screenBrightness > 0.2f)
        assertEquals(R.drawable.ic_brightness_medium, icon(player))
        // The tap is sent only after the level container hides itself, so it is seen as a plain
        // tap that flips the controller's visibility.
        waitUntil { player.playerBinding.playerContainer.visibility == View.GONE }
        val shown = view.isControllerVisible
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.75f, h / 3, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w * 0.75f, h / 3, 0))
        assertEquals(!shown, view.isControllerVisible)
    }

    @Test
    fun edgeBandsAndSidewaysSwipesAreIgnoredAndLevelsClamp() {
        val player = open()
        val view = player.binding.playerView
        val (w, h) = view.measuredWidth.toFloat() to view.measuredHeight.toFloat()
        // 64dp converted to pixels, the height of the edge bands where swipes must not start.
        val band = 64 * player.resources.displayMetrics.density
        // This swipe starts 1 px inside the top band.
        swipe(player, w * 0.75f, band - 1, band - 40)
        // This swipe starts 30 px inside the bottom band.
        swipe(player, w * 0.75f, h - band + 30, h - band)
        // This swipe moves 0.3w sideways but only 20 px up, so it counts as sideways.
        swipe(player, w * 0.6f, h / 2, h / 2 - 20, w * 0.9f)
        assertEquals(5, music)
        // Each swipe runs from just above the bottom band to just below the top band. Two in a row
        // push past the maximum, and the volume stays clamped at the stream maximum.
        swipe(player, w * 0.75f, h - band - 1, band + 1)
        swipe(player, w * 0.75f, h - band - 1, band + 1)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), music)
        // The same two full swipes on the left clamp brightness at 1.0 and show the
        // high-brightness icon.
        swipe(player, w * 0.25f, h - band - 1, band + 1)
        swipe(player, w * 0.25f, h - band - 1, band + 1)
        assertEquals(1f, player.window.attributes.screenBrightness)
        assertEquals(R.drawable.ic_brightness_high, icon(player))
    }

    @Test
    fun muteTogglesTheMusicStreamAndFollowsSystemChangesUntilDestroyed() {
        // The controller is kept so the activity can be destroyed later. Mute starts selected
        // because the volume is not zero.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, Intent().putExtra("slug", "sport-one")).setup()
        val player = controller.get()
        val mute = player.controllerBinding.btnVolume
        assertTrue(mute.isSelected)
        // Muting sets the stream to 0, and unmuting restores the earlier level of 5.
        mute.performClick()
        assertEquals(0, music)
        assertFalse(mute.isSelected)
        mute.performClick()
        assertEquals(5, music)
        assertTrue(mute.isSelected)
        // A volume change made outside the button, followed by a Settings.System change
        // notification, must deselect the button. After destroy, no observer may remain on that
        // URI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        player.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(mute.isSelected)
        controller.destroy()
        assertTrue(shadowOf(player.contentResolver).getContentObservers(Settings.System.CONTENT_URI).isEmpty())
    }

    @Test
    fun fullscreenResizeAndTrackSettingsFromTheController() {
        val player = open()
        val controls = player.controllerBinding
        // Fullscreen asks for landscape and marks the button selected. Back then returns to
        // portrait instead of finishing the activity.
        controls.exoFullscreen.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        assertTrue(controls.exoFullscreen.isSelected)
        player.onBackPressedDispatcher.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        assertFalse(player.isFinishing)
        // Each click on resize moves to the next mode in this order, FILL, ZOOM, FIT, and swaps
        // the button's icon to match.
        val modes = listOf(
            AspectRatioFrameLayout.RESIZE_MODE_FILL to R.drawable.ic_fill,
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM to R.drawable.ic_zoom,
            AspectRatioFrameLayout.RESIZE_MODE_FIT to R.drawable.ic_fit
        )
        for ((mode, drawable) in modes) {
            controls.exoResize.performClick()
            assertEquals(mode, player.binding.playerView.resizeMode)
            assertEquals(drawable, shadowOf(controls.exoResize.drawable).createdFromResId)
        }
        controls.exoSettings.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun pipWhenSupportedAndBackFromAParent1StartOpensMain() {
        // The feature is granted before the activity opens, so the PiP button is visible.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val player = open(parent = 1)
        assertEquals(View.VISIBLE, player.controllerBinding.pipBtn.visibility)
        player.controllerBinding.pipBtn.performClick()
        assertTrue(player.isInPictureInPictureMode)
        // When started with parent 1, back starts MainActivity and finishes the player.
        player.onBackPressedDispatcher.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)
        assertTrue(player.isFinishing)
    }
}
