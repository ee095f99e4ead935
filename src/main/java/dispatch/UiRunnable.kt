package dispatch

import com.soltenix.live.activities.UpdateActivity
import progress.DownloadProgress

/** Runs on the UI thread: kind 6 shows a download progress on the update screen. */
class UiRunnable(val activity: UpdateActivity, val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        if (kind == 6) {
            activity.viewModel.updateState.value = (payload as DownloadProgress).toState(activity.resources)
        }
    }
}
