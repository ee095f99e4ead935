/*
 * Sends one synchronous HTTP request for url and converts the response to a List<ChannelItem>,
 * running as an extension on the caller's CoroutineScope.
 */
package feed

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.soltenix.live.models.ChannelItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import v1.d_2
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ChannelItemsRequestCoroutine(
    val url: String,
    val body: Any? = null,
    val configure: ((d_2) -> Unit)? = null
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun CoroutineScope.invoke(): List<ChannelItem> {
        // The only cancellation check comes before any request state exists.
        coroutineContext.ensureActive()
        val request = d_2()
        request.c(url)
        // request method
        request.c = 1
        request.b(coroutineContext[CoroutineExceptionHandler])
        request.d(this@ChannelItemsRequestCoroutine.body)
        // The callback runs after url, method, exception handler and body are set, so whatever it
        // changes on the builder takes effect.
        configure?.invoke(request)
        e6.b_2.y(request.d, typeOf<List<ChannelItem>>())
        val okHttpRequest = request.a()
        val response = request.e.newCall(okHttpRequest).execute()
        // Exceptions from execute are not caught here. Conversion errors pass through when they
        // are CancellationException or NetException, and any other error, such as a non-List
        // result failing the cast, is wrapped in ConvertException holding the response.
        try {
            val converted: Any? = g3.a_2.k(response.request).a(typeOf<List<ChannelItem>>().javaType, response)
            return converted as List<ChannelItem>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
