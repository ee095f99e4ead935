/*
 * Maps an integer mode to an a_2 tag on a d_2 request builder, so a preset instance can be passed
 * wherever a (d_2) -> Unit configure callback is expected. invoke only delegates to
 * applyCacheMode.
 */
package feed

import p1.a_2
import v1.d_2

@Suppress("unused")
class CacheModeTagger(val mode: Int) : Function1<d_2, Unit> {
    override fun invoke(builder: d_2) {
        applyCacheMode(builder)
    }

    fun applyCacheMode(builder: d_2) {
        // Even modes 0 to 6 tag WRITE and odd modes 1 to 7 tag READ. Any other value, such as 8 or
        // -1, falls to REQUEST_THEN_READ, and every branch keys the tag by the a_2 class.
        when (mode) {
            0 -> {
                builder.d.tag(a_2::class.java, a_2.WRITE)
            }
            1 -> {
                builder.d.tag(a_2::class.java, a_2.READ)
            }
            2 -> {
                builder.d.tag(a_2::class.java, a_2.WRITE)
            }
            3 -> {
                builder.d.tag(a_2::class.java, a_2.READ)
            }
            4 -> {
                builder.d.tag(a_2::class.java, a_2.WRITE)
            }
            5 -> {
                builder.d.tag(a_2::class.java, a_2.READ)
            }
            6 -> {
                builder.d.tag(a_2::class.java, a_2.WRITE)
            }
            7 -> {
                builder.d.tag(a_2::class.java, a_2.READ)
            }
            else -> {
                builder.d.tag(a_2::class.java, a_2.REQUEST_THEN_READ)
            }
        }
    }

    /**
     * One shared preset per mode; mode8 is the only preset that reaches the else branch.
     */
    companion object {
        @JvmField
        val mode0 = CacheModeTagger(0)
        @JvmField
        val mode1 = CacheModeTagger(1)
        @JvmField
        val mode2 = CacheModeTagger(2)
        @JvmField
        val mode3 = CacheModeTagger(3)
        @JvmField
        val mode4 = CacheModeTagger(4)
        @JvmField
        val mode5 = CacheModeTagger(5)
        @JvmField
        val mode6 = CacheModeTagger(6)
        @JvmField
        val mode7 = CacheModeTagger(7)
        @JvmField
        val mode8 = CacheModeTagger(8)
    }
}
