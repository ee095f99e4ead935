// Stand-in for the Unity Ads SDK, which is not served: there is no ad network, so every load reports
// onUnityAdsFailedToLoad(NO_FILL) and every show reports onUnityAdsShowFailure(NOT_READY), on the main looper.
package com.unity3d.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

object UnityAds {
    enum class UnityAdsLoadError { INTERNAL_ERROR, NO_FILL }
    enum class UnityAdsShowError { INTERNAL_ERROR, NOT_READY }
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "stand-in: no ad network")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "stand-in: no ad loaded")
        }
    }
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)
    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String)
}

interface IUnityAdsShowListener {
    fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String)
    fun onUnityAdsShowStart(placementId: String)
    fun onUnityAdsShowClick(placementId: String)
    fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState)
}
