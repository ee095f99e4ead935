package network

import okhttp3.OkHttpClient

/** The one HTTP client the player's streams go through. */
object OkHttpProvider {
    val client: OkHttpClient by lazy { OkHttpClient.Builder().followSslRedirects(true).build() }
}
