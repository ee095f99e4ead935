/*
 * Requests the channels of viewModel.category through ChannelItemsRequestCoroutine with the mode2
 * preset, which tags WRITE, and posts Success wrapping deferred.p() to state.
 */
package feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import data.Success

class LoadCategoryChannelsCoroutine(val viewModel: ChannelsViewModel) {
    suspend operator fun CoroutineScope.invoke() {
        // The category goes through pathSegment before being placed in the path.
        val url = "categories/${pathSegment(viewModel.category)}.json"
        // Runs on Dispatchers.IO under its own SupervisorJob, so the blocking call leaves the
        // caller's thread and is detached from the caller's job.
        val deferred = u1.b_2(async(Dispatchers.IO + SupervisorJob()) {
            val fetch = ChannelItemsRequestCoroutine(url, null, CacheModeTagger.mode2)
            with(fetch) { this@async.invoke() }
        })
        val items = deferred.p()
        viewModel.state.postValue(Success(items))
    }
}
