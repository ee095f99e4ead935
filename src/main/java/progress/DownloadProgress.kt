/*
 * Turns a byte count, a total and the elapsed time into the Downloading state of the update
 * screen, with every size shown through formatSize.
 */
package progress

import android.content.res.Resources
import com.soltenix.live.R
import data.UpdateState

/** [downloaded] of [total] bytes (-1 when unknown) after [elapsedMs]. */
class DownloadProgress(val downloaded: Long, val total: Long, val elapsedMs: Long) {

    fun toState(res: Resources): UpdateState.Downloading {
        // Whole bytes a second: 2,000,000 bytes after 4,000 ms give 500,000. Zero elapsed time
        // gives 0, so nothing is divided by zero.
        val speed = if (elapsedMs > 0) downloaded * 1000 / elapsedMs else 0L
        // The remaining bytes over that speed, in whole seconds: with a total of 5,000,000,
        // 3,000,000 left at 500,000 a second gives 6. An unknown total or a zero speed gives 0.
        val secondsLeft = if (total > 0 && speed > 0) (total - downloaded) / speed else 0L
        return UpdateState.Downloading(
            progressText = res.getString(R.string.downloaded, formatSize(downloaded)),
            progress = if (total > 0) downloaded * 100.0 / total else null,
            speed = formatSize(speed),
            totalSize = formatSize(total.coerceAtLeast(0)),
            lastLeft = "$secondsLeft second"
        )
    }

    companion object {
        /** 512 gives "512B", 1536 gives "1.5KB", 3 MiB gives "3.0MB". */
        fun formatSize(bytes: Long): String = when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format(java.util.Locale.US, "%.1fKB", bytes / 1024.0)
            else -> String.format(java.util.Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0))
        }
    }
}
