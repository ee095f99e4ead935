package feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.IOException
import com.soltenix.live.models.ChannelItem
import com.soltenix.live.models.Home
import data.Failure
import data.Loading
import data.ResourceState
import data.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import scopes.ScopeLauncher
import kotlin.reflect.typeOf

class FeedViewModel : ViewModel() {
    /** The home feed: slides and channels. */
    val feed = MutableLiveData<ResourceState>()

    /** Every channel, for the all-channels screen. */
    val channels = MutableLiveData<ResourceState>()

    /** The search text, set by the toolbar's SearchView. */
    val query = MutableStateFlow("")

    fun loadHome() {
        feed.value = Loading
        ScopeLauncher.launch(this) {
            feed.value = Success(withContext(Dispatchers.IO) {
                fetchFeed<Home>("home.json", typeOf<Home>(), CacheModeTagger.mode8)
            })
        }.errorHandler = { _, e -> feed.postValue(Failure(errorCode(e as Throwable))) }
    }

    fun loadChannels() {
        channels.value = Loading
        ScopeLauncher.launch(this) {
            channels.value = Success(withContext(Dispatchers.IO) { allChannels() })
        }.errorHandler = { _, e -> channels.postValue(Failure(errorCode(e as Throwable))) }
    }

    /** The channels whose name holds [q], ignoring case; none when the list can't be had. */
    suspend fun search(q: String): List<ChannelItem> {
        val all = try {
            withContext(Dispatchers.IO) { allChannels() }
        } catch (e: IOException) {
            emptyList()
        }
        return all.filter { it.name.contains(q.trim(), ignoreCase = true) }
    }

    // The network first; the cached list when it fails.
    private suspend fun kotlinx.coroutines.CoroutineScope.allChannels(): List<ChannelItem> =
        with(ChannelItemsLoadCoroutine("channels.json", null, CacheModeTagger.mode8)) { invoke() }
}
