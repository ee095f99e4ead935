package feed

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import v1.d_2
import kotlin.reflect.KType
import kotlin.reflect.javaType

/**
 * Reads the feed file at [path] (relative to the feed server) as [type] through the network layer,
 * tagged by [cacheMode]. Blocks: call it on an IO thread.
 */
@OptIn(ExperimentalStdlibApi::class)
fun <T> fetchFeed(path: String, type: KType, cacheMode: CacheModeTagger): T {
    val request = d_2()
    request.c(path)
    request.c = 1
    cacheMode(request)
    e6.b_2.y(request.d, type)
    val response = request.e.newCall(request.a()).execute()
    try {
        @Suppress("UNCHECKED_CAST")
        return g3.a_2.k(response.request).a(type.javaType, response) as T
    } catch (e: NetException) {
        throw e
    } catch (e: Exception) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
