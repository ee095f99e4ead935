package feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.IOException
import com.soltenix.live.models.ChannelItem
import com.soltenix.live.models.Home
import com.soltenix.live.models.Slide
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
    sealed class FeedUiState {
        class Success(val slides: List<Slide>, val channels: List<ChannelItem>) : FeedUiState()
        class Error(val message: String) : FeedUiState()
    }

    val feed = MutableLiveData<FeedUiState>()

    /** Every channel, for the all-channels screen. */
    val channels = MutableLiveData<ResourceState>()

    /** The search text, set by the toolbar's SearchView. */
    val query = MutableStateFlow("")

    fun loadHome() {
        ScopeLauncher.launch(this) {
            val home = withContext(Dispatchers.IO) {
                fetchFeed<Home>("home.json", typeOf<Home>(), CacheModeTagger.mode8)
            }
            feed.value = FeedUiState.Success(home.slides, home.channels)
        }.errorHandler = { _, e -> feed.postValue(FeedUiState.Error((e as Throwable).message ?: e.toString())) }
    }

    fun loadChannels() {
        channels.value = Loading
        ScopeLauncher.launch(this) {
            channels.value = Success(withContext(Dispatchers.IO) { allChannels() })
        }.errorHandler = { _, e -> channels.postValue(Failure(i3.f_2.r(e as Throwable))) }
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
