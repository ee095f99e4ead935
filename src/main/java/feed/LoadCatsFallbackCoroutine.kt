/*
 * Loads cats.json on Dispatchers.IO under a separate SupervisorJob, tagged READ by the mode1
 * preset, and assigns Success wrapping deferred.p() to state directly instead of posting it.
 */
package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import data.Success

class LoadCatsFallbackCoroutine(val repository: CatsViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        val deferred = u1.b_2(async(Dispatchers.IO + SupervisorJob()) {
            val fetch = CatsRequestCoroutine("cats.json", null, CacheModeTagger.mode1)
            with(fetch) { this@async.invoke() }
        })
        val items = deferred.p()
        repository.state.value = Success(items)
    }
}
