// Stand-in for the Unity Ads banner view, which is not served: an empty view; load() loads nothing.
package com.unity3d.services.banners

import android.app.Activity
import android.widget.FrameLayout

class UnityBannerSize(val width: Int, val height: Int)

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {
    fun load() {
    }
}
