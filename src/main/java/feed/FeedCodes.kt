package feed

import android.net.Uri
import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import java.io.IOException

// Error codes for the screens, and path segments for the feed server.

/**
 * 0 no connection (any I/O failure before an answer), 1 an answer that could not be read, 3 an
 * HTTP error status, 2 anything else.
 */
fun errorCode(e: Throwable): Int = when (e) {
    is ConvertException -> 1
    is ResponseException -> 3
    is IOException -> 0
    else -> 2
}

/** [category] as one URL path segment: "News & Sport" gives "News%20%26%20Sport". */
fun pathSegment(category: String): String = Uri.encode(category)
