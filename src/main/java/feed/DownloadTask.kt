package feed

import app.player.UpdateProgressPoster
import com.drake.net.exception.ResponseException
import com.soltenix.live.App
import com.soltenix.live.R
import data.Loading
import data.UpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.NetConfig
import okhttp3.Request
import progress.DownloadProgress
import tags.RequestTag
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * Downloads the update's APK into [dir]/[fileName], reporting progress through [poster] when there
 * is one, else straight to the view model. The request is tagged RequestTag(8), so a cancel can find
 * it. A failure becomes UpdateState.Error and is rethrown to the scope's error handler.
 */
class DownloadTask(
    val viewModel: UpdateViewModel,
    val fileName: String,
    val dir: String,
    val poster: UpdateProgressPoster?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateState.postValue(Loading)
        try {
            withContext(Dispatchers.IO) { download() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Set at once, so the error handler that follows no longer sees Loading.
            viewModel.updateState.value = UpdateState.Error(e.message ?: e.toString())
            throw e
        }
    }

    private fun download() {
        val res = App.appModule.context.resources
        val request = Request.Builder().url(viewModel.apkUrl).tag(RequestTag::class.java, RequestTag(8)).build()
        NetConfig.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ResponseException(response, "HTTP ${response.code}: ${viewModel.apkUrl}")
            val body = response.body!!
            val file = File(dir, fileName)
            val start = System.currentTimeMillis()
            var lastReport = 0L
            var done = 0L
            file.outputStream().use { output ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        val now = System.currentTimeMillis()
                        // At most two reports a second.
                        if (now - lastReport >= 500) {
                            lastReport = now
                            val progress = DownloadProgress(done, body.contentLength(), now - start)
                            poster?.postProgress(progress)
                                ?: viewModel.updateState.postValue(progress.toState(res))
                        }
                    }
                }
            }
            val size = DownloadProgress.formatSize(done)
            viewModel.downloadedFile = file
            viewModel.updateState.postValue(UpdateState.Downloaded(size, res.getString(R.string.done), file))
        }
    }
}
