// Stand-in for the exception types of the com.drake.net network library, which is not served:
// the failures thrown by the stand-in network layer (v1, g3, p1) and caught by the app.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Base of every network-layer failure; [request] is the request that failed, when known. */
open class NetException(
    val request: Request?,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

/** The response arrived but its body could not be converted. */
class ConvertException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)

/** The server answered with a non-2xx HTTP code. */
class ResponseException(
    val response: Response,
    message: String?
) : NetException(response.request, message)

/** A cache-only read (cache mode p1.a_2.READ) found nothing cached for the request URL. */
class NoCacheException(
    request: Request,
    message: String? = null
) : NetException(request, message)
