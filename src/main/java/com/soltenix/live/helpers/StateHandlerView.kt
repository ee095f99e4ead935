package com.soltenix.live.helpers

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.soltenix.live.R
import com.soltenix.live.databinding.LoadingLyBinding

/** The root of the list screens: shows the loading view over the list, and load errors. */
class StateHandlerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var loading: LoadingLyBinding? = null

    fun showLoading(show: Boolean) {
        val binding = loading ?: LoadingLyBinding.inflate(LayoutInflater.from(context), this, true)
        loading = binding
        binding.root.isVisible = show
    }

    /** Shows the message of error [code] (from feed.errorCode) with a Retry that calls [retry]. */
    fun showError(activity: Activity, code: Int, retry: () -> Any) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(errorMessage(code))
            .setPositiveButton(R.string.retry) { _, _ -> retry() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        @JvmStatic
        fun errorMessage(code: Int): Int = when (code) {
            0 -> R.string.error_no_internet
            1 -> R.string.error_data
            3 -> R.string.error_server
            else -> R.string.error_unknown
        }
    }
}
