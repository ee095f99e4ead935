/*
 * Robolectric tests of the launch through Splash, using FeedServer as the remote-config source.
 * Splash must apply the config and start MainActivity, which then asks for home.json. A listed
 * capture app installed on the device must stop the launch with a dialog before any request is
 * made. With the server down, MainActivity must still open.
 */
package com.soltenix.live

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.soltenix.live.activities.MainActivity
import com.soltenix.live.activities.Splash
import net.NetConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val feed = FeedServer()

    @Before
    fun start() {
        feed.server.start()
        // Resets the remote config and points it at this server's config.json, so each test
        // fetches from its own port.
        FirebaseRemoteConfig.resetForTesting()
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, feed.base + "config.json")
    }

    @After
    fun stop() = feed.server.shutdown()

    /**
     * Returns Splash and a function that reads its next started activity, which is null until one
     * starts.
     */
    private fun launch(): Pair<Splash, () -> Intent?> {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        return splash to { shadowOf(splash).nextStartedActivity }
    }

    @Test
    fun splashAppliesTheConfigAndOpensMainWithTheFeed() {
        val (splash, next) = launch()
        // The screen reads 1.3, while the 1.4 from the config goes only into the local store, as
        // checked below.
        assertEquals("Version 1.3", splash.findViewById<TextView>(R.id.version_text).text.toString())
        var started: Intent? = null
        waitUntil { next()?.also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        // loadConfig copies base_url into NetConfig.host, and FeedServer's config names its own
        // base.
        assertEquals(feed.base, NetConfig.host)
        assertEquals("1.4", App.appModule.localStore.value.version)
        Robolectric.buildActivity(MainActivity::class.java, started).setup()
        waitUntil { "/home.json" in feed.paths() }
    }

    @Test
    fun aListedCaptureAppStopsTheLaunch() {
        val info = PackageInfo().apply {
            packageName = "com.guoshi.httpcanary"
            applicationInfo = ApplicationInfo().apply { packageName = "com.guoshi.httpcanary"; enabled = true }
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).installPackage(info)
        val (_, next) = launch()
        // Runs for a fixed time instead of using waitUntil, because the test expects that nothing
        // starts.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertTrue(message.text.contains("HttpCanary"))
        assertNull(next())
        // Not even the config was fetched: the block comes first.
        assertTrue(feed.requests.isEmpty())
    }

    @Test
    fun mainOpensEvenWhenTheConfigServerIsDown() {
        // A failed fetch leaves every config value empty, so the stored values stay, and Splash
        // still moves on.
        feed.server.shutdown()
        val (_, next) = launch()
        var started: Intent? = null
        waitUntil { next()?.also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
    }
}
