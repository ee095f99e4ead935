// Stand-in for ExoPlayer's OkHttp extension (extension-okhttp 2.19.1), which is not served: an
// HttpDataSource that does its HTTP requests through a given okhttp3.Call.Factory.
@file:Suppress("DEPRECATION")

package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import com.google.android.exoplayer2.upstream.HttpUtil
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSource private constructor(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val defaultProperties: Map<String, String>
) : BaseDataSource(true), HttpDataSource {

    /**
     * This Factory accepts only a user agent and default properties. The library's Factory can
     * also take a cache control, a content-type predicate and a transfer listener, and it attaches
     * that listener to each source it creates.
     */
    class Factory(private val callFactory: Call.Factory) : HttpDataSource.Factory {
        private var userAgent: String? = null
        private val defaults = HashMap<String, String>()

        fun setUserAgent(userAgent: String?): Factory = apply { this.userAgent = userAgent }

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): Factory = apply {
            defaults.clear()
            defaults.putAll(defaultRequestProperties)
        }

        override fun createDataSource(): HttpDataSource = OkHttpDataSource(callFactory, userAgent, HashMap(defaults))
    }

    private val requestProperties = HashMap<String, String>()
    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var opened = false
    private var bytesToRead = C.LENGTH_UNSET.toLong()
    private var bytesRead = 0L

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        bytesRead = 0
        bytesToRead = C.LENGTH_UNSET.toLong()
        transferInitializing(dataSpec)
        val response = try {
            callFactory.newCall(buildRequest(dataSpec)).execute()
        } catch (e: IOException) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        val body = response.body!!
        // Every non-2xx response throws here with no cause. ExoPlayer's own OkHttpDataSource first
        // treats a 416 at exactly the end of the document as an empty successful open, and gives
        // any other 416 a position-out-of-range cause.
        if (!response.isSuccessful) {
            val errorBody = try { body.bytes() } catch (e: IOException) { ByteArray(0) }
            val headers = response.headers.toMultimap()
            closeResponse()
            throw HttpDataSource.InvalidResponseCodeException(
                response.code, response.message, null, headers, dataSpec, errorBody
            )
        }
        // A server that ignored the Range header sends the whole document: skip up to the position.
        val skip = if (response.code == 200 && dataSpec.position != 0L) dataSpec.position else 0L
        stream = body.byteStream()
        try {
            var left = skip
            val buffer = ByteArray(4096)
            while (left > 0) {
                val n = stream!!.read(buffer, 0, minOf(left, buffer.size.toLong()).toInt())
                if (n < 0) throw IOException("End of stream while skipping to position ${dataSpec.position}")
                left -= n
            }
        } catch (e: IOException) {
            closeResponse()
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN)
        }
        val contentLength = body.contentLength()
        bytesToRead = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength != -1L -> contentLength - skip
            else -> C.LENGTH_UNSET.toLong()
        }
        opened = true
        transferStarted(dataSpec)
        return bytesToRead
    }

    private fun buildRequest(dataSpec: DataSpec): Request {
        val builder = Request.Builder().url(dataSpec.uri.toString())
        userAgent?.let { builder.header("User-Agent", it) }
        defaultProperties.forEach { (k, v) -> builder.header(k, v) }
        synchronized(requestProperties) { requestProperties.forEach { (k, v) -> builder.header(k, v) } }
        dataSpec.httpRequestHeaders.forEach { (k, v) -> builder.header(k, v) }
        HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length)?.let { builder.header("Range", it) }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) builder.header("Accept-Encoding", "identity")
        val body = when {
            dataSpec.httpBody != null -> dataSpec.httpBody!!.toRequestBody()
            dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST -> ByteArray(0).toRequestBody()
            else -> null
        }
        return builder.method(dataSpec.httpMethodString, body).build()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        var toRead = length
        if (bytesToRead != C.LENGTH_UNSET.toLong()) {
            val remaining = bytesToRead - bytesRead
            if (remaining == 0L) return C.RESULT_END_OF_INPUT
            toRead = minOf(toRead.toLong(), remaining).toInt()
        }
        val n = try {
            stream!!.read(buffer, offset, toRead)
        } catch (e: IOException) {
            throw HttpDataSourceException.createForIOException(e, dataSpec!!, HttpDataSourceException.TYPE_READ)
        }
        if (n == -1) return C.RESULT_END_OF_INPUT
        bytesRead += n
        bytesTransferred(n)
        return n
    }

    override fun getUri(): Uri? = response?.let { Uri.parse(it.request.url.toString()) }

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

    override fun getResponseCode(): Int = response?.code ?: -1

    override fun setRequestProperty(name: String, value: String) {
        synchronized(requestProperties) { requestProperties[name] = value }
    }

    override fun clearRequestProperty(name: String) {
        synchronized(requestProperties) { requestProperties.remove(name) }
    }

    override fun clearAllRequestProperties() {
        synchronized(requestProperties) { requestProperties.clear() }
    }

    override fun close() {
        if (opened) {
            opened = false
            transferEnded()
        }
        closeResponse()
    }

    private fun closeResponse() {
        response?.close()
        response = null
        stream = null
    }
}
