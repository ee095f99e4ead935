package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import state.Success

class LoadCatsCoroutine(val repository: CatsViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        val deferred = u1.b_2(async(T5.K_2.b + A5.y_2.d()) {
            // mode0 tags the request a_2.WRITE; the decoded list is posted as Success.
            val fetch = CatsFetchCoroutine("cats.json", null, CacheModeTagger.mode0)
            with(fetch) { this@async.invoke() }
        })
        val items = deferred.p()
        repository.state.i(Success(items))
    }
}
