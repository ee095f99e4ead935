/*
 * Checks three small rules directly: errorCode sorts failures into numbered kinds, pathSegment
 * percent-encodes a category name so it fills one URL path segment, and shouldShow treats ad flags
 * as bit sets.
 */
package com.soltenix.live

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import feed.errorCode
import feed.pathSegment
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.AdsManager.Companion.shouldShow
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun errorCodes() {
        val res = Response.Builder().request(Request.Builder().url("http://x/").build())
            .protocol(Protocol.HTTP_1_1).code(500).message("").build()
        val errors = listOf(ConvertException(res), ResponseException(res, null), ConnectException(), IllegalStateException())
        // Both network exceptions wrap the same status-500 response, so the kind comes from the
        // exception type: ConvertException 1, ResponseException 3, ConnectException 0, any other
        // 2.
        assertEquals(listOf(1, 3, 0, 2), errors.map(::errorCode))
    }

    @Test
    fun categoryIsOnePathSegment() {
        assertEquals(listOf("News%20%26%20Sport", "a%2Fb"), listOf("News & Sport", "a/b").map(::pathSegment))
    }

    @Test
    fun adFlagsAreBitSets() {
        // Expected results match the first value having the second value's bit set. 3 holds bits 1
        // and 2, 2 holds 2, and 1, 2 and 0 lack the bit asked for.
        val cases = listOf(3 to 1, 3 to 2, 2 to 2, 1 to 2, 2 to 1, 0 to 1)
        assertEquals(listOf(true, true, true, false, false, false), cases.map { shouldShow(it.first, it.second) })
    }
}
