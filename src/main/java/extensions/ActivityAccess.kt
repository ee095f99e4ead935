package extensions

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Hands [file] to the package installer through the app's FileProvider, with a read grant. */
fun openFile(activity: Activity, file: File?) {
    if (file == null) return
    val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
    activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    })
}
