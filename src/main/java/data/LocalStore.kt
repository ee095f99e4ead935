package data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import utils.AdsManager

/**
 * The last remote config that reached the app, kept in the preferences so that a launch whose
 * fetch fails still finds the feed server, the ads flags and the update.
 */
class LocalStore(private val prefs: SharedPreferences, private val gson: Gson, context: Context) {
    var baseUrl: String
        get() = prefs.getString("base_url", "").orEmpty()
        set(value) = prefs.edit().putString("base_url", value).apply()

    var ads: AdsManager.Ads?
        get() = gson.fromJson(prefs.getString("ads", null), AdsManager.Ads::class.java)
        set(value) = prefs.edit().putString("ads", gson.toJson(value)).apply()

    var version: String
        get() = prefs.getString("version", "").orEmpty()
        set(value) = prefs.edit().putString("version", value).apply()

    var apkUrl: String
        get() = prefs.getString("apk_url", "").orEmpty()
        set(value) = prefs.edit().putString("apk_url", value).apply()
}
