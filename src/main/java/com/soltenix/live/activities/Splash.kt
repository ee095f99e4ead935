/*
 * Gates app start. It exits at once if the package name differs, and it checks the packages array
 * for an installed, enabled app, passing the first match's name to showBlockedApp. If there is no
 * match, it fetches Firebase Remote Config and hands it to SplashViewModel. When the model's state
 * emits, MainActivity opens and the splash closes. The PUSH_RC preference forces one fresh fetch
 * and is cleared as it is used.
 */
package com.soltenix.live.activities

import feed.SplashViewModel
import utils.showBlockedApp
import by.kirich1409.viewbindingdelegate.viewBinding

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.soltenix.live.App
import com.soltenix.live.R
import com.soltenix.live.databinding.ActivitySplashBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.startapp.sdk.adsbase.StartAppAd

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import kotlin.system.exitProcess

class Splash : AppCompatActivity(R.layout.activity_splash) {
    private val binding by viewBinding(ActivitySplashBinding::class.java)
    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off the StartApp splash; this runs ahead of super.onCreate.
        StartAppAd.disableSplash()

        super.onCreate(savedInstanceState)

        binding.apply {
            versionText.text = getString(
                R.string.version,
                "1.3"
            )

            val proName = "com.soltenix.live"

            // finishAffinity closes this task's activities and exitProcess(0) ends the process, so
            // nothing below runs.
            if (proName != packageName) {
                finishAffinity()
                exitProcess(0)
            }

            var blockedAppFound = false

            // R.array.names must line up index by index with packages, or the lookup below throws
            // ArrayIndexOutOfBoundsException.
            val packages = resources.getStringArray(R.array.packages)

            for ((index, pkg) in packages.withIndex()) {
                try {
                    // Installed but disabled apps are skipped, and break stops at the first
                    // enabled match.
                    if (packageManager.getApplicationInfo(pkg, 0).enabled) {
                        val name = resources.getStringArray(R.array.names)[index]

                        showBlockedApp(this@Splash, name)

                        blockedAppFound = true
                        break
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // Package not installed
                }
            }

            // Remote config is only fetched when none of the listed apps is installed
            if (!blockedAppFound) {
                val remoteConfig = FirebaseRemoteConfig.getInstance()

                // 43200 seconds is 12 hours, so cached values are reused for up to 12 hours.
                var fetchInterval = 43200L

                val preferences = App.appModule.preferences.value

                // The flag is cleared as it is read, so the zero interval applies to one launch
                // only.
                if (preferences.getBoolean("PUSH_RC", false)) {
                    preferences.edit().putBoolean("PUSH_RC", false).apply()
                    fetchInterval = 0L
                }

                val settings = remoteConfigSettings {
                    minimumFetchIntervalInSeconds = fetchInterval
                }

                remoteConfig.setConfigSettingsAsync(settings)

                // The listener runs on success and on failure, so loadConfig is called either way
                // with whatever values are active.
                remoteConfig.fetchAndActivate().addOnCompleteListener {
                    viewModel.loadConfig(remoteConfig)
                }
            }
        }

        // Any emitted value, whatever its content, moves on to MainActivity.
        viewModel.state.observe(this) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
