/*
 * Drives the main activity under Robolectric through drawer, bottom-nav, list-row, up and back
 * actions. After each step it checks which fragment is current in the nav host and which
 * navigation icon the toolbar shows. It also checks that the update item starts UpdateActivity and
 * that share copies the installed APK and offers it through a chooser. A second test checks that
 * the banner area holds the one banner class chosen by the two ads flags, or none.
 */
package com.soltenix.live

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.soltenix.live.activities.UpdateActivity
import com.soltenix.live.fragments.*
import com.startapp.sdk.ads.banner.Banner
import com.unity3d.services.banners.BannerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AdsManager
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : FeedTest() {
    @Test
    fun drawerBottomNavUpShareAndBackDriveTheScreens() {
        val main = main()
        val toolbar = main.findViewById<MaterialToolbar>(R.id.toolbar)
        val drawer = main.findViewById<View>(R.id.nav_view).parent as DrawerLayout
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Robolectric does not draw, so the drawer's slide is run to its end by hand.
        fun settle() = shadowOf(Looper.getMainLooper()).run { idleFor(Duration.ofSeconds(1)); drawer.computeScroll(); idle() }
        // Settles the drawer first, then takes the nav host's primary navigation fragment as the
        // current screen. The toolbar icon is compared by its content description: "Open
        // navigation drawer" marks a top-level screen and "Navigate up" a nested one.
        fun shows(type: Class<*>, icon: String) {
            settle()
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            assertTrue(type.isInstance(host.childFragmentManager.primaryNavigationFragment))
            assertEquals(icon, toolbar.navigationContentDescription.toString())
        }
        val drawerIcon = "Open navigation drawer"
        shows(HomeFragment::class.java, drawerIcon)
        main.findViewById<View>(R.id.bottom_nav).findViewById<View>(R.id.popular).performClick()
        shows(ChannelFragmentBottom::class.java, drawerIcon)
        drawer.openDrawer(GravityCompat.START, false)
        menu.performIdentifierAction(R.id.favorites, 0)
        shows(CatsFragment::class.java, drawerIcon)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        val cats = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The category rows arrive asynchronously, so the test waits for all three before tapping
        // the second, which opens a channels list titled "Sport".
        waitUntil { cats.childCount == 3 }
        cats.getChildAt(1).performClick()
        shows(ChannelsFragment::class.java, "Navigate up")
        assertEquals("Sport", toolbar.title.toString())
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The first ImageButton child of the toolbar is its navigation button, so the click before
        // this line is an up press that returns to the categories.
        shows(CatsFragment::class.java, drawerIcon)
        menu.performIdentifierAction(R.id.home, 0)
        shows(HomeFragment::class.java, drawerIcon)
        menu.performIdentifierAction(R.id.update, 0)
        // Update does not change the fragment; it starts a separate activity, read here from
        // Robolectric's record of started activities.
        assertEquals(UpdateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Robolectric may have no file at sourceDir, so a small one is written for the share
        // action to copy.
        File(main.applicationInfo.sourceDir).apply { if (!exists()) { parentFile!!.mkdirs(); writeText("apk") } }
        menu.performIdentifierAction(R.id.share, 0)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.soltenix.live.provider/extracted_apk/Live_TV.apk", uri.toString())
        // The shared copy must be byte-for-byte the installed file, placed at
        // cacheDir/ExtractedApk/Live_TV.apk and exposed through the app's provider URI.
        assertArrayEquals(File(main.applicationInfo.sourceDir).readBytes(), File(main.cacheDir, "ExtractedApk/Live_TV.apk").readBytes())

        // clickMenuItem goes through the activity's options-menu path rather than the drawer
        // listener, and that path must also open a chooser.
        assertTrue(shadowOf(main).clickMenuItem(R.id.share))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)

        main.findViewById<View>(R.id.bottom_nav).findViewById<View>(R.id.popular).performClick()
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, the first back only closes the drawer and leaves the popular tab
        // in place.
        main.onBackPressedDispatcher.onBackPressed()
        shows(ChannelFragmentBottom::class.java, drawerIcon)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)
        // A second back from the popular tab finishes the activity rather than going back to the
        // home tab.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun oneBannerFollowsTheAdsFlags() {
        val ads = App.appModule.adsManager.value
        // Each case pairs the two flags with the expected banner class: (1,1) gives BannerView,
        // (0,1) gives Banner, and (0,0) gives no child.
        for ((flags, type) in listOf(1 to 1 to BannerView::class.java, 0 to 1 to Banner::class.java, 0 to 0 to null)) {
            ads.ads = AdsManager.Ads(flags.first, flags.second)
            // A new main activity is built after every flag change, so each round checks the
            // banner as chosen when the screen is set up.
            val banners = main().findViewById<android.view.ViewGroup>(R.id.banner_ly)
            assertEquals(listOfNotNull(type), (0 until banners.childCount).map { banners.getChildAt(it).javaClass })
        }
    }
}
