package com.soltenix.live

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltenix.live.activities.MainActivity
import com.soltenix.live.activities.Splash
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not part of the test run): starts the app at its launcher, Splash,
 * with the remote config from -Dremote.config.url, follows it to MainActivity and prints the texts
 * each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        println("Splash: " + texts(splash.window.decorView))
        var next: Intent? = null
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_home)
        runCatching { waitUntil { list.childCount > 0 } }
        println("MainActivity: " + texts(main.window.decorView))
    }
}
