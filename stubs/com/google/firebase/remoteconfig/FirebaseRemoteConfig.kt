// Stand-in for Firebase Remote Config, which is not served: fetches a flat JSON object of key -> value
// over HTTP from the URL in the Java system property "remote.config.url" and keeps the values in memory.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.Executors

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

class FirebaseRemoteConfig private constructor() {
    private val lock = Any()
    @Volatile private var settings = FirebaseRemoteConfigSettings.Builder().build()
    @Volatile private var active: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var lastFetchMillis = 0L

    // Stores the settings at once and returns an already completed task, whereas Firebase itself
    // completes this task later, after saving the settings in the background.
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches (unless the last fetch is younger than the minimum interval) and activates; true if values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        executor.execute {
            try {
                source.setResult(synchronized(lock) {
                    val now = System.currentTimeMillis()
                    val fresh = fetched != null &&
                        now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000
                    if (!fresh) {
                        fetched = fetch()
                        lastFetchMillis = now
                    }
                    val values = fetched!!
                    val changed = values != active
                    active = values
                    changed
                })
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    fun getString(key: String): String = active[key] ?: ""

    private fun fetch(): Map<String, String> {
        val url = System.getProperty(URL_PROPERTY)
        if (url.isNullOrBlank()) throw IllegalStateException("System property $URL_PROPERTY is not set")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Remote config fetch failed: HTTP ${response.code}")
            val json = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
            val values = LinkedHashMap<String, String>()
            for ((key, value) in json.entrySet()) {
                if (value.isJsonNull) continue
                values[key] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
            return values
        }
    }

    companion object {
        const val URL_PROPERTY = "remote.config.url"

        private val client = OkHttpClient()
        private val executor = Executors.newSingleThreadExecutor { r ->
            Thread(r, "remote-config").apply { isDaemon = true }
        }

        @Volatile
        private var instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        /** For tests: drops all fetched and activated values. */
        @JvmStatic
        fun resetForTesting() {
            // Firebase's own class has no such reset; here a fresh instance replaces the shared
            // one, so code that kept the old instance still sees its values.
            instance = FirebaseRemoteConfig()
        }
    }
}
