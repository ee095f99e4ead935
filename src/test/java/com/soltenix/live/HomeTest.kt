/*
 * Robolectric tests of the home screen served by FeedServer. The first test checks the channel
 * rows, the slides loaded from an overridden PNG and the stream-format dialog. It also checks the
 * player intents that taps start and the slider moving on by itself. The second test makes
 * home.json answer 500, checks the message of the error dialog, then clears the override and
 * retries until the feed shows.
 */
package com.soltenix.live

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.soltenix.live.activities.PlayerActivity
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest : FeedTest() {
    @Test
    fun homeShowsTheFeedAndTapsOpenThePlayer() {
        // A 4×4 PNG written into an okio Buffer, so the slide image request gets a body that can
        // be decoded.
        val png = Buffer().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it.outputStream()) }
        feed.overrides["slides/news.png"] = MockResponse().setBody(png)
        val main = main()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_home)
        val slides = main.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        // Waits for both channel rows and for the first slide's drawable, which is set only after
        // its PNG has been fetched.
        waitUntil { list.childCount == 2 && (slides.getChildAt(0) as? ImageView)?.drawable != null }
        assertEquals(listOf("News One", "Sport One"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.channel_name).text.toString() })
        assertEquals(2, slides.adapter!!.itemCount)
        assertTrue("/slides/news.png" in feed.paths())
        fun opened(slug: String, format: Int) = shadowOf(main).nextStartedActivity.let {
            assertEquals(PlayerActivity::class.java.name, it.component!!.className)
            assertEquals(slug to format, it.getStringExtra("slug") to it.getIntExtra("format", -1))
        }
        list.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val choices = dialog.listView
        assertEquals(listOf("HD", "SD"), (0 until choices.adapter.count).map { choices.adapter.getItem(it).toString() })
        // Picks position 1, which is SD, so the player starts with format 1.
        choices.performItemClick(null, 1, 1)
        opened("news-one", 1)
        list.getChildAt(1).performClick()
        // No dialog comes in between: the tap alone starts the player with format 0.
        opened("sport-one", 0)
        slides.getChildAt(0).performClick()
        opened("news-one", 0)
        // Six seconds of main-looper time move the slider from index 0 to index 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test
    fun aServerErrorShowsItsMessageAndRetryLoadsTheFeed() {
        // A 500 status is the HTTP error case, and the dialog names it.
        feed.overrides["home.json"] = MockResponse().setResponseCode(500)
        val main = main()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("The server answered with an error", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // With the override gone, the retry gets the sample home.json.
        feed.overrides.clear()
        dialog.findViewById<View>(android.R.id.button1).performClick()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_home)
        waitUntil { list.childCount == 2 }
        assertEquals(2, main.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
    }
}
