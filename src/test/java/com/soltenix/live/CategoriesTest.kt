/*
 * Robolectric tests of MainActivity's favorites tab, which lists the categories from cats.json
 * and, after a tap, the channels of that category. The first test holds back the cats.json answer
 * on a latch to catch the loading state. It then walks from a category to its channels and on to
 * the player intent. The second test stops the feed server to bring up the retry dialog. It then
 * checks that lists already shown stay in place when later loads fail.
 */
package com.soltenix.live

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soltenix.live.activities.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class CategoriesTest : FeedTest() {
    private fun open(): MainActivity = main()
        .also { it.go(R.id.favorites) }

    private fun MainActivity.go(id: Int) { findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = id }

    private fun MainActivity.tap(name: String) = rows().first { it.label() == name }.performClick()
    /**
     * Checks whether the indicator's parent is visible, not the indicator itself.
     */
    private fun MainActivity.loading() = screen().findViewById<View>(R.id.progress_indicator_2).let { (it.parent as View).isVisible }
    private fun MainActivity.empty() = screen().findViewById<TextView>(R.id.empty_text)
    private fun error(after: Dialog?): Dialog {
        // Waits for a showing dialog that is not after, so a later error is not taken for the one
        // already handled.
        waitUntil { ShadowDialog.getLatestDialog().let { it != after && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog().also {
            assertEquals("No internet connection", it.findViewById<TextView>(android.R.id.message).text.toString())
            assertEquals("Retry", it.findViewById<TextView>(android.R.id.button1).text.toString())
        }
    }

    @Test
    fun categoriesShowAndATapShowsExactlyItsChannelsWhichOpen() {
        // asked opens once the app requests cats.json. gate holds that answer back until the test
        // has seen the loading state.
        val (asked, gate) = CountDownLatch(1) to CountDownLatch(1)
        feed.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = feed.also {
                // Blocks the server's thread on gate. After that, the request goes to the normal
                // FeedServer dispatch and is recorded as usual.
                if (request.path == "/cats.json") { asked.countDown(); gate.await() }
            }.dispatch(request)
        }
        val main = open()
        waitUntil { asked.count == 0L }
        assertTrue(main.loading())
        gate.countDown()
        waitUntil { main.names() == listOf("News", "Sport", "Music") }
        assertTrue(!main.loading() && !main.empty().isVisible)
        assertEquals("No categories found", main.empty().text.toString())
        main.tap("News")
        waitUntil { main.names() == listOf("News One", "News Two") }
        assertTrue(!main.loading() && !main.empty().isVisible)
        main.tap("News Two")
        assertEquals("news-two", shadowOf(main).nextStartedActivity.getStringExtra("slug"))
        main.navController.navigateUp()
        waitUntil { main.names().size == 3 }
        main.tap("Music")
        // Music yields no channels, so the list stays empty and the empty text shows in its place.
        waitUntil { main.empty().isVisible }
        assertEquals("No channels found", main.empty().text.toString())
        assertEquals(emptyList<String>(), main.names())
    }

    @Test
    fun anErrorOffersRetryAndTheCachedListsShowWhileTheServerIsDown() {
        val port = feed.server.port
        // Stopped before the activity opens, so the first categories request fails with no
        // connection.
        feed.server.shutdown()
        val main = open()
        var dialog = error(null)
        assertTrue(main.names().isEmpty() && !main.loading())
        // Starts again on the old port because NetConfig.host still names it.
        feed = FeedServer().apply { server.start(port) }
        dialog.findViewById<View>(android.R.id.button1).performClick()
        waitUntil { main.names() == listOf("News", "Sport", "Music") }
        main.tap("Sport")
        waitUntil { main.names() == listOf("Sport One") }
        main.navController.navigateUp()
        feed.server.shutdown()
        // cats.json fails now, yet all three categories come back.
        waitUntil { main.names().size == 3 }
        main.tap("Sport")
        // Passes in the last dialog, so the wait needs a new one.
        dialog = error(dialog)
        assertEquals(listOf("Sport One"), main.names())
        dialog.dismiss()
        main.go(R.id.home)
        main.go(R.id.favorites)
        error(dialog)
        assertEquals(listOf("News", "Sport", "Music"), main.names())
    }
}
