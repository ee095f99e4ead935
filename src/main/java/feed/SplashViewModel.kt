package feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.soltenix.live.App
import net.NetConfig

class SplashViewModel : ViewModel() {
    val state = MutableLiveData<Boolean>()

    /**
     * Applies the remote config: the feed server, the ads flags and the update's version and APK.
     * A value the config lacks (a failed fetch has none) keeps the one stored from an earlier run.
     */
    fun loadConfig(remoteConfig: FirebaseRemoteConfig) {
        val module = App.appModule
        val store = module.localStore.value
        store.baseUrl = remoteConfig.getString("base_url").ifEmpty { store.baseUrl }
        remoteConfig.getString("ads").takeIf { it.isNotEmpty() }?.let {
            store.ads = module.gson.value.fromJson(it, utils.AdsManager.Ads::class.java)
        }
        store.version = remoteConfig.getString("version").ifEmpty { store.version }
        store.apkUrl = remoteConfig.getString("apk_url").ifEmpty { store.apkUrl }
        NetConfig.host = store.baseUrl
        module.adsManager.value.ads = store.ads
        state.value = true
    }
}
