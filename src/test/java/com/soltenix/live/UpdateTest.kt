/*
 * Checks the in-app update flow against the mock feed. The local store announces version 1.4 at
 * the feed's update.apk, and the drawer's update item opens UpdateActivity. There the action
 * button downloads the file with a progress bar and then becomes Install, which sends a VIEW
 * intent for the saved APK. On a failed download it becomes Retry and shows the HTTP error. A
 * second test checks DownloadProgress size formatting and the state it gives for a known and an
 * unknown total.
 */
package com.soltenix.live

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.soltenix.live.activities.UpdateActivity
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import progress.DownloadProgress
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UpdateTest : FeedTest() {
    @Before
    fun start() {
        // Set before each test so UpdateActivity reads this version and download URL when it
        // starts.
        App.appModule.localStore.value.apply { version = "1.4"; apkUrl = feed.base + "update.apk" }
    }

    @Test
    fun drawerUpdateDownloadsInstallsAndOffersRetry() {
        // A patterned 200 KB body, so the byte comparison after the download catches any truncated
        // or reordered file.
        val apk = ByteArray(200 * 1024) { (it * 7).toByte() }
        // The second half comes a second later, so the download is seen in progress.
        feed.overrides["update.apk"] = MockResponse().setBody(Buffer().write(apk)).throttleBody(100 * 1024L, 1, TimeUnit.SECONDS)
        val main = main()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.update, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(UpdateActivity::class.java.name, started.component!!.className)

        var update = Robolectric.buildActivity(UpdateActivity::class.java, started).setup().get()
        fun text(id: Int) = update.findViewById<TextView>(id).text.toString()
        val action = { update.findViewById<Button>(R.id.action_button) }
        val bar = { update.findViewById<View>(R.id.progress_bar) }
        assertEquals("New version: 1.4", text(R.id.version_text))
        action().performClick()
        waitUntil { bar().visibility == View.VISIBLE }
        // During the download, both the action and cancel buttons are disabled.
        assertFalse(action().isEnabled || update.findViewById<Button>(R.id.cancel_button).isEnabled)
        waitUntil { text(R.id.action_button) == "Install" }
        assertTrue(action().isEnabled && bar().visibility == View.GONE)
        assertArrayEquals(apk, File(update.filesDir, "Live-TV-1.3.apk").readBytes())

        action().performClick()
        val install = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content://com.soltenix.live.provider/files/Live-TV-1.3.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file is exposed through the app's provider under its files path, and the read grant
        // lets the installer open that URI.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        feed.overrides["update.apk"] = MockResponse().setResponseCode(404)
        // A fresh activity from the same intent, now facing the 404 override, must end in Retry
        // with the status and URL shown.
        update = Robolectric.buildActivity(UpdateActivity::class.java, started).setup().get()
        action().performClick()
        waitUntil { text(R.id.action_button) == "Retry" }
        assertEquals("HTTP 404: ${feed.base}update.apk", text(R.id.downloaded_text))
        assertTrue(action().isEnabled)
    }

    @Test
    fun progressSizesAndUnknownTotals() {
        // Sizes below 1024 are in B. From 1024 they are in KB with one decimal. 1048575 B is
        // 1023.999 KB, which rounds to "1024.0KB" because the unit changes only at 1048576.
        assertEquals(listOf("1023B", "1.0KB", "1024.0KB", "1.0MB"), listOf(1023L, 1024L, 1024L * 1024 - 1, 1024L * 1024).map { DownloadProgress.formatSize(it) })
        val res = RuntimeEnvironment.getApplication().resources
        // Half of 1 MB with 1000 as the third value gives a speed of 512.0KB, 1 second left and
        // progress 50.0.
        DownloadProgress(512 * 1024, 1024 * 1024, 1000).toState(res).run {
            assertEquals(listOf("Downloaded: 512.0KB", "512.0KB", "1.0MB", "1 second"), listOf(progressText, speed, totalSize, lastLeft))
            assertEquals(50.0, progress!!, 0.0)
        }
        // A total of -1 marks an unknown size: progress is null, and speed, total and time left
        // all read as zero.
        DownloadProgress(2048, -1, 0).toState(res).run {
            assertNull(progress)
            assertEquals(listOf("0B", "0B", "0 second"), listOf(speed, totalSize, lastLeft))
        }
    }
}
