// Stand-in for the StartApp banner view, which is not served: an empty view that shows no ad.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.widget.FrameLayout

class Banner(context: Context) : FrameLayout(context)
