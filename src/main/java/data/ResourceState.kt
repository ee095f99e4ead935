package data

import java.io.File

/** What a screen's load is doing: idle, loading, done with data, or failed with an error code. */
sealed class ResourceState {
    /** True only while an update download runs. */
    open val isDownloading: Boolean get() = false
}

class Success<T>(val data: T) : ResourceState()

/** [error] is a code from feed.errorCode, which the screens turn into a message. */
class Failure(val error: Int) : ResourceState()

object Loading : ResourceState()

object Idle : ResourceState()

/** The update download's states, shown by UpdateActivity. */
sealed class UpdateState : ResourceState() {
    class Downloading(
        val progressText: String,
        val progress: Double?,
        val speed: String,
        val totalSize: String,
        val lastLeft: String
    ) : UpdateState() {
        override val isDownloading: Boolean get() = true
    }

    class Downloaded(val progressText: String, val message: String, val file: File) : UpdateState()

    class Error(val message: String) : UpdateState()
}
