// Stand-in for the error-handling coroutine scope of the com.drake.net library (obfuscated name w1.c_2),
// which is not served: a main-thread scope whose failures go to errorHandler(scope, throwable).
package w1

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

class c_2(parent: Job?) : CoroutineScope {
    /** Called as handler(scope, throwable) for any failure but cancellation; read when the failure happens. */
    @JvmField
    var errorHandler: ((Any?, Any?) -> Any?)? = null

    private val job = SupervisorJob(parent)

    // The handler catches failures of coroutines the block launches in this scope.
    override val coroutineContext: CoroutineContext =
        Dispatchers.Main + job + CoroutineExceptionHandler { _, e -> handle(e) }

    /** Runs [block] dispatched (never synchronously), then lets the scope complete. */
    internal fun start(block: suspend CoroutineScope.() -> Unit): c_2 {
        launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handle(e)
            }
        }.invokeOnCompletion { job.complete() }
        return this
    }

    private fun handle(e: Throwable) {
        val handler = errorHandler
        if (handler != null) handler(this, e) else e.printStackTrace()
    }
}
