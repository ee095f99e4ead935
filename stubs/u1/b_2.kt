// Stand-in for the awaitable result wrapper of the com.drake.net network library (obfuscated name
// u1.b_2), which is not served: wraps a Deferred; p() awaits it and cancels it if the waiter is cancelled.
package u1

import kotlinx.coroutines.Deferred
import kotlin.coroutines.cancellation.CancellationException

class b_2<T>(val deferred: Deferred<T>) {
    suspend fun p(): T = try {
        deferred.await()
    } catch (e: CancellationException) {
        // The request usually runs in a detached job (SupervisorJob()), so stop it explicitly.
        deferred.cancel(e)
        throw e
    }
}
