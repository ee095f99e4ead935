package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import state.Success

class LoadCategoryChannelsCoroutine(val viewModel: ChannelsViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        // The category goes through i3.f_2.k before being placed in the path.
        val url = "categories/${i3.f_2.k(viewModel.category)}.json"
        val deferred = u1.b_2(async(T5.K_2.b + A5.y_2.d()) {
            // mode2 tags the request a_2.WRITE.
            val fetch = ChannelItemsRequestCoroutine(url, null, CacheModeTagger.mode2)
            with(fetch) { this@async.invoke() }
        })
        val items = deferred.p()
        viewModel.state.i(Success(items))
    }
}
