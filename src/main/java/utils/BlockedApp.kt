package utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.soltenix.live.R

/** Tells that the app [name] must be removed first; the only way on is to close the app. */
fun showBlockedApp(activity: Activity, name: String) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.blocked_title)
        .setMessage(activity.getString(R.string.blocked_message, name))
        .setCancelable(false)
        .setPositiveButton(R.string.exit) { _, _ -> activity.finishAffinity() }
        .show()
}
