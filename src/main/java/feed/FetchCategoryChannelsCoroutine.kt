/*
 * Fetches the channels of viewModel.category on Dispatchers.IO through ChannelItemsFetchCoroutine
 * with the mode3 preset, which tags READ, then assigns Success wrapping deferred.p() to state.
 */
package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import data.Success

class FetchCategoryChannelsCoroutine(val viewModel: ChannelsViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        // The category goes through pathSegment before being placed in the path.
        val url = "categories/${pathSegment(viewModel.category)}.json"
        // The fresh SupervisorJob replaces the scope's job as parent, so this async is not
        // cancelled together with the calling scope.
        val deferred = u1.b_2(async(Dispatchers.IO + SupervisorJob()) {
            val fetch = ChannelItemsFetchCoroutine(url, null, CacheModeTagger.mode3)
            with(fetch) { this@async.invoke() }
        })
        val items = deferred.p()
        viewModel.state.value = Success(items)
    }
}
