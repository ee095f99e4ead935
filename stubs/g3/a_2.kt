// Stand-in for the converter lookup of the com.drake.net network library (obfuscated name g3.a_2),
// which is not served: returns the Gson converter configured in net.NetConfig.
package g3

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import com.google.gson.Gson
import net.NetConfig
import okhttp3.Request
import okhttp3.Response
import java.lang.reflect.Type

object a_2 {
    @Suppress("UNUSED_PARAMETER")
    fun k(request: Request): GsonConverter = NetConfig.converter
}

/** Converts a 2xx response body with Gson; other HTTP codes throw ResponseException. */
class GsonConverter(val gson: Gson = Gson()) {
    fun a(type: Type, response: Response): Any? {
        if (!response.isSuccessful) {
            response.close()
            throw ResponseException(response, "HTTP ${response.code} ${response.message}".trim())
        }
        val text = response.body?.string() ?: throw ConvertException(response, "Response has no body")
        if (type == String::class.java) return text
        return gson.fromJson<Any?>(text, type)
    }
}
