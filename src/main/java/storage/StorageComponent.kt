/*
 * Keeps the app's shared objects as Lazy values. Kotlin's default lazy is synchronized, so each
 * one is built once, on the first read of value, and every later read gets that same one.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import data.LocalStore
import utils.AdsManager

/** The app's shared objects, each built on first use. */
class StorageComponent(val context: Context) {
    val preferences: Lazy<SharedPreferences> = lazy { PreferenceCacheFactory(this, 1)() as SharedPreferences }
    val gson: Lazy<Gson> = lazy { GsonFactory() as Gson }
    val localStore: Lazy<LocalStore> = lazy { PreferenceCacheFactory(this, 0)() as LocalStore }
    val adsManager: Lazy<AdsManager> = lazy { AdsManager() }
}
