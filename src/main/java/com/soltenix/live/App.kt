package com.soltenix.live

import android.app.Application
import net.NetConfig
import storage.StorageComponent
import java.io.File

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        appModule = StorageComponent(this)
        // The network layer keeps its cached responses with the app's cache.
        NetConfig.cacheDir = File(cacheDir, "net")
    }

    companion object {
        lateinit var appModule: StorageComponent
    }
}
