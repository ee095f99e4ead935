package feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.player.PlayerActivityArgs
import com.soltenix.live.models.Channel
import com.soltenix.live.models.StreamLink
import data.Failure
import data.ResourceState
import data.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scopes.ScopeLauncher
import kotlin.reflect.typeOf

/** The channel the player shows, from the "slug" and "format" extras. */
class PlayerViewModel(handle: SavedStateHandle) : ViewModel() {
    var args = PlayerActivityArgs(handle.get<String>("slug").orEmpty(), handle.get<Int>("format") ?: 0)
        // A new channel starts at its first link; a rotation or a retry keeps the chosen one.
        set(value) {
            field = value
            selectedStreamIndex = 0
        }

    /** The fetched channel, or the failure's code. */
    val latlinks = MutableLiveData<ResourceState>()
    var selectedStreamIndex = 0
    var streamUrl: StreamLink? = null
    var fullscreen = false

    /** 0 fit, 1 fill, 2 zoom. */
    var videoResizeMode = 0

    init {
        fetch()
    }

    /** Reads channels/<slug>/<format>.json from the feed server. */
    fun fetch() {
        val path = "channels/${pathSegment(args.slug)}/${args.format}.json"
        ScopeLauncher.launch(this) {
            val channel = withContext(Dispatchers.IO) { fetchFeed<Channel>(path, typeOf<Channel>(), CacheModeTagger.mode8) }
            latlinks.value = Success(channel)
        }.errorHandler = { _, e -> latlinks.postValue(Failure(errorCode(e as Throwable))) }
    }

    fun loadStream(index: Int, channel: Channel) {
        selectedStreamIndex = index
        streamUrl = channel.streamUrls.getOrNull(index)
    }
}
