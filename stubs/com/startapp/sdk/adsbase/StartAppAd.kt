// Stand-in for the StartApp ads SDK, which is not served: shows no ad and earns nothing; it only logs.
package com.startapp.sdk.adsbase

import android.content.Context
import android.util.Log

class StartAppAd private constructor() {
    companion object {
        @JvmStatic
        fun disableSplash() {
        }

        @JvmStatic
        fun showAd(context: Context) {
            Log.i("StartAppAd", "stand-in: no ad shown for ${context.javaClass.simpleName}")
        }
    }
}
