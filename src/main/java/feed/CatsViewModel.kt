package feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import data.Loading
import data.ResourceState
import scopes.ScopeLauncher

/** The categories list. The cached list shows first, if any; the network then replaces it. */
class CatsViewModel : ViewModel() {
    val state = MutableLiveData<ResourceState>()

    init {
        loadCategories()
    }

    fun loadCategories() {
        state.value = Loading
        ScopeLauncher.launch(this) {
            // A cache miss only means nothing was loaded before.
            runCatching { with(LoadCatsFallbackCoroutine(this@CatsViewModel)) { invoke() } }
            with(LoadCatsCoroutine(this@CatsViewModel)) { invoke() }
        }.errorHandler = ErrorHandlerLambda(this, 0)
    }
}

/** One category's channels; [category] is the "cat" argument. Cached first, then the network. */
class ChannelsViewModel(handle: SavedStateHandle) : ViewModel() {
    val category: String = handle.get<String>("cat").orEmpty()
    val state = MutableLiveData<ResourceState>()

    init {
        loadChannels()
    }

    fun loadChannels() {
        state.value = Loading
        ScopeLauncher.launch(this) {
            runCatching { with(FetchCategoryChannelsCoroutine(this@ChannelsViewModel)) { invoke() } }
            with(LoadCategoryChannelsCoroutine(this@ChannelsViewModel)) { invoke() }
        }.errorHandler = ErrorHandlerLambda(this, 1)
    }
}
