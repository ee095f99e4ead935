/*
 * Downloads a new APK through UpdateViewModel and then starts the system installer. Taps on the
 * action button go either to the model's download or to installApk. The observed updateState
 * drives the screen: enabled buttons, the progress bar, the texts and the action button's label.
 * resetProgress restores zeroed texts; it is called at start, for each downloading state, and on
 * error. installApk takes the file from the Downloaded state, or else a fixed name in filesDir.
 */
package com.soltenix.live.activities

import data.UpdateState
import feed.UpdateViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isVisible

import com.soltenix.live.R
import com.soltenix.live.databinding.ActivityUpdateBinding

import java.io.File

class UpdateActivity : AppCompatActivity(R.layout.activity_update) {
    val viewModel: UpdateViewModel by viewModels()
    private val binding by viewBinding(ActivityUpdateBinding::class.java)
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. Its callback calls installApk whatever the result.
     */
    private val installLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            installApk()
        }
    )

    fun resetProgress() {
        binding.apply {
            downloadedText.text = getString(R.string.downloaded, "0KB")
            percentText.text = "0%"
            speedText.text = getString(R.string.speed, "0B", "0B")
            timeLeftText.text = getString(R.string.lastLeft, "0 second")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            versionText.text = getString(R.string.versions, viewModel.version)

            cancelButton.setOnClickListener {
                finish()
            }

            actionButton.setOnClickListener {
                // Only Downloaded installs. Any other state, including Error and the initial one,
                // starts a download, so after an error the button acts as retry.
                if (viewModel.updateState.value is UpdateState.Downloaded) {
                    installApk()
                } else {
                    viewModel.download()
                }
            }

            resetProgress()
        }

        viewModel.apply {
            updateState.observe(this@UpdateActivity) { state ->
                binding.apply {
                    // Both buttons stay disabled while downloading, so a second download cannot
                    // start and the screen cannot be cancelled mid-download.
                    // Runs before the texts below are set, so a progress shows rather than zeros.
                    state.isDownloading.apply {
                        cancelButton.isEnabled = !this
                        actionButton.isEnabled = !this
                        progressBar.isVisible = this

                        if (this) {
                            resetProgress()
                        }
                    }

                    when (state) {
                        is UpdateState.Downloading -> {
                            downloadedText.text = state.progressText

                            // toInt drops any fraction, so 42.9 shows as 42%.
                            percentText.text = "${state.progress?.toInt()}%"

                            speedText.text = getString(R.string.speed, state.speed, state.totalSize)

                            timeLeftText.text = getString(R.string.lastLeft, state.lastLeft)
                        }

                        is UpdateState.Downloaded -> {
                            downloadedText.text = getString(R.string.downloaded, state.progressText)

                            speedText.text = getString(R.string.status, state.message)

                            // From here the same button installs, matching the check in its click
                            // listener.
                            actionButton.text = getString(R.string.install)
                        }

                        is UpdateState.Error -> {
                            // Zeroes the texts first; then the message replaces the downloaded
                            // text.
                            resetProgress()

                            downloadedText.text = state.message

                            actionButton.text = getString(R.string.retry)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun installApk() {
        // The fallback name is app_name with spaces as hyphens plus "-1.3.apk", so "My App" gives
        // My-App-1.3.apk in filesDir. It is used whenever the state is not Downloaded.
        val file = (viewModel.updateState.value as? UpdateState.Downloaded)?.file
                ?: File(filesDir, getString(R.string.app_name).replace(" ", "-") +
                "-1.3.apk")

        val uri =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "$packageName.provider", file)
        } else {
            Uri.fromFile(file)
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")

            // The read grant lets the installer open the content URI; NEW_TASK starts the
            // installer in its own task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(intent)
    }
}
