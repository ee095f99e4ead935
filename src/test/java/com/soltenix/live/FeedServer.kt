package com.soltenix.live

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.FileProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import com.soltenix.live.activities.MainActivity
import net.NetConfig
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves sample-feed/ on 127.0.0.1 (its links to the README's port point here instead), a config
 * naming this server, and records every request. A test may answer a path its own way.
 */
class FeedServer : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val overrides = ConcurrentHashMap<String, MockResponse>()
    var ads = """{\"unity\":0,\"start\":0}"""
    val base: String get() = server.url("/").toString()

    init {
        // FileProvider keeps each authority's folders statically; every test has a new app folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun paths(): List<String> = requests.map { it.path.orEmpty() }

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        val path = URLDecoder.decode(request.requestUrl!!.encodedPath.removePrefix("/"), "UTF-8")
        overrides[path]?.let { return it }
        if (path == "config.json") {
            return MockResponse().setBody(
                """{"base_url":"$base","ads":"$ads","version":"1.4","apk_url":"${base}update.apk"}"""
            )
        }
        val file = File("sample-feed", path)
        if (!file.isFile) return MockResponse().setResponseCode(404)
        return MockResponse().setBody(Buffer().writeUtf8(file.readText().replace("http://127.0.0.1:8000/", base)))
    }
}

/**
 * Runs the main looper until [check] holds, moving the clock on 50 ms a round (the player's retries
 * wait on it), for up to ten seconds of background work.
 */
fun waitUntil(check: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (check()) return
        Thread.sleep(20)
    }
    fail("condition not reached")
}

/** Serves the feed for each test and points the network layer at it. */
abstract class FeedTest {
    var feed = FeedServer()

    @Before
    fun startFeed() {
        feed.server.start()
        NetConfig.host = feed.base
    }

    @After
    fun stopFeed() = feed.server.shutdown()

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** The view of the screen MainActivity's navigation shows. */
fun MainActivity.screen(): View = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    .childFragmentManager.primaryNavigationFragment!!.requireView()

/** The shown list's rows, laid out (Robolectric does not lay out on its own). */
fun MainActivity.rows(): List<View> {
    val list = screen().findViewById<RecyclerView>(R.id.recycler_view)
    list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return (0 until list.childCount).map(list::getChildAt)
}

/** A category row's text, or a channel row's name. */
fun View.label() = (this as? TextView ?: findViewById<TextView>(R.id.channel_name)).text.toString()

fun MainActivity.names() = rows().map { it.label() }
