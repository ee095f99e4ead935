package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import state.Success

class FetchCategoryChannelsCoroutine(val viewModel: ChannelsViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        // The category goes through i3.f_2.k before being placed in the path.
        val url = "categories/${i3.f_2.k(viewModel.category)}.json"
        val deferred = u1.b_2(async(T5.K_2.b + A5.y_2.d()) {
            // Unlike LoadCategoryChannelsCoroutine, mode3 tags the request a_2.READ.
            val fetch = ChannelItemsFetchCoroutine(url, null, CacheModeTagger.mode3)
            with(fetch) { this@async.invoke() }
        })
        val items = deferred.p()
        viewModel.state.i(Success(items))
    }
}
