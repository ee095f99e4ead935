package utils

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

/** Marks the interstitial loaded or not. */
class UnityLoadListener(private val adsManager: AdsManager) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        adsManager.unityLoaded = true
    }

    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
        adsManager.unityLoaded = false
    }
}

/** A shown (or failed) interstitial is used up: the next turn loads a new one. */
class UnityShowListener(private val adsManager: AdsManager) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
        adsManager.unityLoaded = false
    }

    override fun onUnityAdsShowStart(placementId: String) = Unit

    override fun onUnityAdsShowClick(placementId: String) = Unit

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        adsManager.unityLoaded = false
    }
}
