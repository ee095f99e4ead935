/*
 * Opens the channels list through the popular tab and checks it against the three channels the
 * mock feed provides. A row tap must start an activity carrying the channel's slug. The toolbar
 * search must narrow the list by name without regard to case, show the empty text when nothing
 * matches, and return to the full list on collapse.
 */
package com.soltenix.live

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soltenix.live.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest : FeedTest() {
    private val all = listOf("News One", "News Two", "Sport One")

    private fun openChannels(): MainActivity = main().also {
        it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.popular
        // Waiting for all three names gives every test the full list as its starting point.
        waitUntil { it.names() == all }
    }

    private fun MainActivity.empty() = screen().findViewById<View>(R.id.empty_text).isVisible

    @Test
    fun theChannelsScreenListsEveryChannelAndATapOpensIt() {
        val main = openChannels()
        assertFalse(main.empty())
        main.rows()[1].performClick()
        assertEquals("news-two", shadowOf(main).nextStartedActivity.getStringExtra("slug"))
    }

    @Test
    fun searchShowsTheMatchingChannelsAndCollapsingReturns() {
        val main = openChannels()
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
        item.expandActionView()
        // Expanding the search item navigates to the search destination, and the queries below
        // only take effect there.
        waitUntil { main.navController.currentDestination?.id == R.id.search }
        val search = item.actionView as SearchView
        search.setQuery("two", false)
        waitUntil { main.names() == listOf("News Two") }
        assertFalse(main.empty())
        search.setQuery("weather", false)
        waitUntil { main.empty() && main.names().isEmpty() }
        // "ONE" matches both "News One" and "Sport One", so the match ignores case. Row 1 is then
        // Sport One.
        search.setQuery("ONE", false)
        waitUntil { main.names() == listOf("News One", "Sport One") }
        main.rows()[1].performClick()
        assertEquals("sport-one", shadowOf(main).nextStartedActivity.getStringExtra("slug"))
        item.collapseActionView()
        // Collapsing the search must go back to the popular destination and show the unfiltered
        // list again.
        waitUntil { main.navController.currentDestination?.id == R.id.popular && main.names() == all }
    }
}
