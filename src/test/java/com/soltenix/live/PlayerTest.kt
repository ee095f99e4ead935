/*
 * Checks how PlayerActivity loads a channel by slug from the mock feed and plays its links, by
 * watching the requests the feed records. feed.overrides replaces a response by a path written
 * without a leading slash, while recorded request paths start with one. awaitRequest waits until a
 * path has been requested enough times and returns the latest such request. The tests cover
 * request headers, stream chips, clear-key DASH links, new intents, error screens with retry,
 * recovery behind the live window, and hex-to-base64 key conversion.
 */
package com.soltenix.live

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.soltenix.live.activities.PlayerActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PlayerTest : FeedTest() {
    private fun intent(slug: String) = Intent().putExtra("slug", slug).putExtra("format", 0)

    private fun open(slug: String): ActivityController<PlayerActivity> =
        Robolectric.buildActivity(PlayerActivity::class.java, intent(slug)).setup()

    /**
     * With count 2, the helper waits until the stream has been requested twice, for example once
     * more after a retry, and then returns the latest of those requests.
     */
    private fun awaitRequest(path: String, count: Int = 1) =
        waitUntil { feed.requests.count { it.path == path } >= count }.let { feed.requests.last { it.path == path } }

    /**
     * Gives the channel a single link of type 0 below feed.base, so the text after "|" in link is
     * the header list under test.
     */
    private fun channel(slug: String, link: String) {
        feed.overrides["channels/$slug/0.json"] =
            MockResponse().setBody("""{"streamUrls":[{"link":"${feed.base}$link","type":0}]}""")
    }

    @Test
    fun playsTheChannelsStreamWithItsHeadersAndSwitchesByChip() {
        val player = open("news-one").get()
        val first = awaitRequest("/streams/news.m3u8")
        assertEquals(feed.base, first.getHeader("Referer"))
        assertEquals("LiveTV", first.getHeader("User-Agent"))
        val chips = player.controllerBinding.chipGroupStreams
        // A channel with two links gets one chip per link, labelled "Main" and "Link 2". Checking
        // the second chip must switch playback to the backup stream.
        assertEquals(listOf("Main", "Link 2"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text })
        (chips.getChildAt(1) as Chip).isChecked = true
        awaitRequest("/streams/news-backup.m3u8")
    }

    @Test
    fun oneStreamPlaysWithTheDefaultAgentAndAClearKeyLinkAsDash() {
        val player = open("sport-one").get()
        // With no agent of its own, the request carries "Mozila" exactly as spelled. A single link
        // gets no chips at all.
        assertEquals("Mozila", awaitRequest("/streams/sport.m3u8").getHeader("User-Agent"))
        assertEquals(0, player.controllerBinding.chipGroupStreams.childCount)
        open("news-two")
        awaitRequest("/streams/news2.mpd")
    }

    @Test
    fun headerPairsAreDecodedAndANewIntentLoadsTheNewChannel() {
        // The header text is split into &-separated name=value pairs and URL-decoded. "a%26b" is
        // overridden by the later "X-Token=last", "Agent%201" becomes "Agent 1", and the bare
        // token without "=" does not stop the stream request.
        channel("h1", "streams/sport.m3u8|X-Token=a%26b&bare&User-Agent=Agent%201&X-Token=last")
        channel("h2", "streams/news.m3u8|Referer=r%3D1")
        val controller = open("h1")
        val many = awaitRequest("/streams/sport.m3u8")
        assertEquals("last", many.getHeader("X-Token"))
        assertEquals("Agent 1", many.getHeader("User-Agent"))
        // newIntent on the same controller must load the new channel in the existing activity, and
        // its Referer decodes "r%3D1" to "r=1".
        controller.newIntent(intent("h2"))
        assertEquals("r=1", awaitRequest("/streams/news.m3u8").getHeader("Referer"))
    }

    @Test
    fun aNewChannelByIntentStartsAtItsFirstLink() {
        val links = listOf("sport", "news-sd", "news-backup").joinToString(",") { """{"link":"${feed.base}streams/$it.m3u8","type":0}""" }
        feed.overrides["channels/three/0.json"] = MockResponse().setBody("""{"streamUrls":[$links]}""")
        val controller = open("three")
        val chips = controller.get().controllerBinding.chipGroupStreams
        waitUntil { chips.childCount == 3 }
        (chips.getChildAt(2) as Chip).isChecked = true
        awaitRequest("/streams/news-backup.m3u8")
        controller.newIntent(intent("news-one"))
        awaitRequest("/streams/news.m3u8")
        // After newIntent, the chips are rebuilt for news-one's two links with the first checked,
        // even though the third link was checked before.
        assertEquals(listOf(true, false), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).isChecked })
    }

    @Test
    fun aW3cLicenceLinkPlaysAsDashWithClearKeyAndItsLicenceUrl() {
        feed.overrides["channels/w3c/0.json"] = MockResponse()
            .setBody("""{"streamUrls":[{"link":"${feed.base}streams/w3c.mpd","type":3,"api":"${feed.base}licence&w3c"}]}""")
        feed.overrides["streams/w3c.mpd"] = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        val player = open("w3c").get()
        awaitRequest("/streams/w3c.mpd")
        val drm = player.player!!.currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(C.CLEARKEY_UUID to "${feed.base}licence", drm.scheme to drm.licenseUri.toString())
    }

    @Test
    fun aFailingStreamShowsTheErrorAndRetryRequestsItAgain() {
        // A 404 on the stream shows the error layout with the no-internet text, and the primary
        // button requests the stream a second time.
        feed.overrides["streams/sport.m3u8"] = MockResponse().setResponseCode(404)
        val player = open("sport-one").get()
        val error = player.playerBinding.controlsLayout
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(player.getString(R.string.error_no_internet), player.playerBinding.titleView.text.toString())
        player.playerBinding.primaryButton.performClick()
        awaitRequest("/streams/sport.m3u8", 2)
    }

    @Test
    fun behindTheLiveWindowRejoinsTheLiveEdgeAndAnRtspLinkShowsTheError() {
        val player = open("sport-one").get()
        awaitRequest("/streams/sport.m3u8")
        val exo = player.player!!
        var seeks = 0
        exo.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks++
            }
        })
        // The error is injected directly. The same player must handle it with exactly one seek,
        // without being replaced.
        player.onPlayerError(PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW))
        assertEquals(1 to exo, seeks to player.player)
        // An rtsp link is not played: the error layout shows the no-internet text and the player
        // stays null.
        feed.overrides["channels/rtsp/0.json"] = MockResponse().setBody("""{"streamUrls":[{"link":"rtsp://localhost/live","type":0}]}""")
        val rtsp = open("rtsp").get()
        waitUntil { rtsp.playerBinding.controlsLayout.visibility == View.VISIBLE }
        assertEquals(rtsp.getString(R.string.error_no_internet) to null, rtsp.playerBinding.titleView.text.toString() to rtsp.player)
    }

    @Test
    fun anUnknownChannelShowsTheFailureMessage() {
        // A slug the feed does not serve shows the server error text instead.
        val player = open("nope").get()
        waitUntil { player.playerBinding.controlsLayout.visibility == View.VISIBLE }
        assertEquals(player.getString(R.string.error_server), (player.playerBinding.titleView as TextView).text.toString())
    }

    @Test
    fun hexKeysBecomeUnpaddedBase64() {
        // "0102" is bytes 01 02, which is "AQI" with the "=" padding dropped. The odd trailing "0"
        // in "01020" is ignored, and 16 bytes give 22 characters.
        assertEquals("AQI", PlayerActivity.hexToBase64("0102"))
        assertEquals("AQI", PlayerActivity.hexToBase64("01020"))
        assertEquals("ESIzRFVmd4iZqrvM3e7/AA", PlayerActivity.hexToBase64("112233445566778899aabbccddeeff00"))
    }
}
