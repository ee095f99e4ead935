// Stand-in for the request builder of the com.drake.net network library (obfuscated name v1.d_2),
// which is not served: collects URL, method and body and builds the okhttp3.Request.
package v1

import net.NetConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class d_2 {
    /** Request method: 1 GET, 2 POST, 3 HEAD, 4 PUT, 5 DELETE, 6 PATCH. */
    var c: Int = 1

    /** The underlying builder; callers add tags to it. */
    val d: Request.Builder = Request.Builder()

    /** The client that executes the request. */
    val e: OkHttpClient get() = NetConfig.okHttpClient

    private var url: String = ""
    private var body: Any? = null

    /** Sets the URL; a relative one is resolved against NetConfig.host. */
    fun c(url: String) {
        this.url = url
    }

    /** Sets the group of the call (e.g. the caller's CoroutineExceptionHandler); kept as a Group tag. */
    fun b(group: Any?) {
        d.tag(Group::class.java, group?.let { Group(it) })
    }

    /** Sets the body; a non-null value is sent as JSON (a RequestBody is sent as is). */
    fun d(body: Any?) {
        this.body = body
    }

    fun a(): Request {
        val body = when (val b = body) {
            null -> null
            is RequestBody -> b
            else -> NetConfig.converter.gson.toJson(b).toRequestBody(JSON)
        }
        val method = when (c) {
            1 -> "GET"
            2 -> "POST"
            3 -> "HEAD"
            4 -> "PUT"
            5 -> "DELETE"
            6 -> "PATCH"
            else -> throw IllegalArgumentException("Unknown request method code $c")
        }
        val needsBody = method == "POST" || method == "PUT" || method == "PATCH"
        return d.url(resolve(url))
            .method(method, body ?: if (needsBody) ByteArray(0).toRequestBody(JSON) else null)
            .build()
    }

    class Group(@JvmField val value: Any)

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()

        fun resolve(url: String): String {
            if (url.startsWith("http://", true) || url.startsWith("https://", true)) return url
            val host = NetConfig.host
            check(host.isNotEmpty()) { "NetConfig.host is not set; cannot resolve \"$url\"" }
            return host.trimEnd('/') + "/" + url.trimStart('/')
        }
    }
}
