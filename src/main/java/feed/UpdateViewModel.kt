package feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltenix.live.App
import com.soltenix.live.R
import data.Idle
import data.ResourceState
import scopes.ScopeLauncher
import java.io.File

/** The configured update: its version, and the download of its APK into filesDir. */
class UpdateViewModel : ViewModel() {
    val version: String = App.appModule.localStore.value.version
    val apkUrl: String = App.appModule.localStore.value.apkUrl
    val updateState = MutableLiveData<ResourceState>(Idle)

    /** The saved APK, once a download has finished. */
    @JvmField
    var downloadedFile: File? = null

    fun download() {
        val app = App.appModule.context
        val fileName = app.getString(R.string.app_name).replace(" ", "-") + "-1.3.apk"
        ScopeLauncher.launch(this, DownloadTask(this, fileName, app.filesDir.absolutePath, null, null))
            .errorHandler = ErrorHandlerLambda(this, 4)
    }
}
