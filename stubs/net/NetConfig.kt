// Stand-in for the global configuration of the com.drake.net network library, which is not served:
// base URL, cache folder, converter, the shared OkHttpClient and the list of running calls.
package net

import g3.GsonConverter
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

object NetConfig {
    /** Base URL that relative request URLs are resolved against; "" until the app sets it. */
    @Volatile
    var host: String = ""

    /** Folder for the p1.a_2 response cache; java.io.tmpdir/net-cache when null. */
    @Volatile
    var cacheDir: File? = null

    /** Converter returned by g3.a_2.k(); its Gson also encodes request bodies. */
    @Volatile
    var converter: GsonConverter = GsonConverter()

    /** Calls from [okHttpClient] between start and end; Java iterates it and may remove entries. */
    @JvmField
    val runningCalls: MutableCollection<WeakReference<Call>> = ConcurrentLinkedQueue()

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(p1.CacheInterceptor)
            .eventListener(CallTracker)
            .build()
    }

    private object CallTracker : EventListener() {
        override fun callStart(call: Call) {
            runningCalls.add(WeakReference(call))
        }

        override fun callEnd(call: Call) = forget(call)

        override fun callFailed(call: Call, ioe: IOException) = forget(call)

        private fun forget(call: Call) {
            runningCalls.removeIf { val c = it.get(); c == null || c === call }
        }
    }
}
