// Stand-in for the cache modes of the com.drake.net network library (obfuscated name p1.a_2), which is
// not served, plus the OkHttp interceptor (installed in net.NetConfig.okHttpClient) that applies them.
// Responses are cached on disk as raw body bytes, one file per request URL (SHA-256 of the URL).
package p1

import com.drake.net.exception.NoCacheException
import net.NetConfig
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.ByteString.Companion.encodeUtf8
import java.io.File
import java.io.IOException

enum class a_2 {
    /** Answer from the cache only; NoCacheException when nothing is cached. */
    READ,
    /** Network only; a successful body is written to the cache. */
    WRITE,
    /** Network (writing the cache on success); on an IOException answer from the cache. */
    REQUEST_THEN_READ
}

/** Applies the a_2 tag of a request; untagged requests go to the network uncached. */
internal object CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return when (request.tag(a_2::class.java)) {
            null -> chain.proceed(request)
            a_2.READ -> read(request) ?: throw NoCacheException(request, "No cache for ${request.url}")
            a_2.WRITE -> write(chain.proceed(request))
            a_2.REQUEST_THEN_READ -> try {
                write(chain.proceed(request))
            } catch (e: IOException) {
                if (chain.call().isCanceled()) throw e
                read(request) ?: throw e
            }
        }
    }

    private fun file(request: Request): File {
        val dir = NetConfig.cacheDir ?: File(System.getProperty("java.io.tmpdir"), "net-cache")
        return File(dir, request.url.toString().encodeUtf8().sha256().hex())
    }

    private fun read(request: Request): Response? {
        val file = file(request)
        if (!file.isFile) return null
        val bytes = try { file.readBytes() } catch (e: IOException) { return null }
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
            .body(bytes.toResponseBody())
            .build()
    }

    private fun write(response: Response): Response {
        val body = response.body
        if (!response.isSuccessful || body == null) return response
        val contentType = body.contentType()
        val bytes = body.use { it.bytes() }
        val file = file(response.request)
        try {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            tmp.writeBytes(bytes)
            if (!tmp.renameTo(file)) tmp.delete()
        } catch (e: IOException) {
            // A cache that cannot be written must not fail the request.
        }
        return response.newBuilder().body(bytes.toResponseBody(contentType)).build()
    }
}
