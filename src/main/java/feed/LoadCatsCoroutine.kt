/*
 * Loads cats.json on Dispatchers.IO under a separate SupervisorJob, tagged WRITE by the mode0
 * preset, and posts Success wrapping deferred.p() to state.
 */
package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import data.Success

class LoadCatsCoroutine(val repository: CatsViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        val deferred = u1.b_2(async(Dispatchers.IO + SupervisorJob()) {
            val fetch = CatsRequestCoroutine("cats.json", null, CacheModeTagger.mode0)
            with(fetch) { this@async.invoke() }
        })
        val items = deferred.p()
        repository.state.postValue(Success(items))
    }
}
