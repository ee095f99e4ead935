// Stand-in for a helper of the com.drake.net network library (obfuscated name e6.b_2), which is not
// served: tags a request builder with the Kotlin type its response body is to be converted to.
package e6

import okhttp3.Request
import kotlin.reflect.KType

object b_2 {
    fun y(builder: Request.Builder, type: KType) {
        builder.tag(KType::class.java, type)
    }
}
