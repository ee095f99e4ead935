package com.soltenix.live.activities

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.util.Rational
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.player.DrmSessionFactory
import app.player.MuteToggleListener
import app.player.PlayerStateObserver
import app.player.PlayerActivityArgs
import app.player.PlayerGestureListener
import app.player.PlayerTouchListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.soltenix.live.App
import com.soltenix.live.R
import com.soltenix.live.databinding.ActivityPlayerBinding
import com.soltenix.live.databinding.ExoPlayerControlViewBinding
import com.soltenix.live.databinding.ExoPlayerViewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.LocalMediaDrmCallback
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.ads.UnityAds
import feed.PlayerViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.OkHttpProvider
import utils.AdsManager
import utils.CustomDashManifestParser
import utils.SettingsObserver
import utils.UnityLoadListener
import utils.UnityShowListener
import java.net.URLDecoder
import java.util.UUID
import kotlin.jvm.internal.Ref

class PlayerActivity : AppCompatActivity(R.layout.activity_player), Player.Listener,
    View.OnClickListener {

    /* ======================== VIEW BINDINGS ======================== */

    val binding by viewBinding(ActivityPlayerBinding::class.java)
    lateinit var playerBinding: ExoPlayerViewBinding
    lateinit var controllerBinding: ExoPlayerControlViewBinding

    val viewModel: PlayerViewModel by viewModels()

    /* ======================== СОСТОЯНИЕ ПЛЕЕРА ======================== */

    var player: ExoPlayer? = null
    var trackSelector: DefaultTrackSelector? = null
    lateinit var dataSourceFactory: OkHttpDataSource.Factory

    lateinit var audioManager: AudioManager
    var settingsObserver: SettingsObserver? = null
    var previousBrightness = -1f
    @JvmField
    var indicatorJob: Job? = null
    /** The gesture volume level, -1 until a swipe first reads it from the system. */
    @JvmField
    var currentVolume = -1f

    /* ======================== ЖИЗНЕННЫЙ ЦИКЛ ======================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        playerBinding = ExoPlayerViewBinding.bind(binding.playerView)
        playerBinding.primaryButton.setOnClickListener(this)
        playerBinding.secondaryButton.setOnClickListener(this)

        controllerBinding =
            ExoPlayerControlViewBinding.bind(binding.playerView.findViewById(R.id.container))

        controllerBinding.pipBtn.isVisible = isPipSupported()
        controllerBinding.exoFullscreen.setOnClickListener(this)
        controllerBinding.exoBack.setOnClickListener(this)
        controllerBinding.exoSettings.setOnClickListener(this)
        controllerBinding.pipBtn.setOnClickListener(this)
        controllerBinding.exoResize.setOnClickListener(this)

        audioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager

        /* ----- звук ----- */
        val volume = Ref.IntRef()
        volume.element = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        controllerBinding.btnVolume.apply {
            // The mute button starts selected when the music stream volume is above zero.
            isSelected = volume.element > 0
            setOnClickListener(MuteToggleListener(this@PlayerActivity, volume, controllerBinding))
        }

        /* ----- жесты ----- */
        val gestureDetector = GestureDetector(this, PlayerGestureListener(this, 0))
        binding.playerView.setOnTouchListener(PlayerTouchListener(gestureDetector, 0))

        /* ------ HTTP фабрика ------ */
        initDataSourceFactory(null)

        /* ----- подписка на ViewModel ----- */
        viewModel.latlinks.observe(this, Observer(PlayerStateObserver(this, 0)))

        /* ----- back press ----- */
        onBackPressedDispatcher.addCallback(onBackPressed = PlayerStateObserver(this, 1))

        /* ----- Ads ----- */
        val adsManager = App.appModule.adsManager.value
        val ads = adsManager.ads
        if (ads != null) {
            if (AdsManager.shouldShow(ads.unity, 2)) {
                if (adsManager.unityLoaded) {
                    val count = adsManager.showCount
                    // Eligible interstitials alternate. A count of 0 (or less) becomes 1 with no
                    // ad, the next open shows the ad and resets the count to 0, so an ad appears
                    // on every second open.
                    if (count <= 0) {
                        adsManager.showCount = count + 1
                    } else {
                        adsManager.showCount = 0
                        UnityAds.show(this, "Interstitial_Android", UnityShowListener(adsManager))
                    }
                } else {
                    // While the Unity ad is still loading, the alternate turns fall back to
                    // StartApp, if that is allowed.
                    UnityAds.load("Interstitial_Android", UnityLoadListener(adsManager))
                    val count = adsManager.showCount
                    if (count <= 0) {
                        adsManager.showCount = count + 1
                    } else {
                        adsManager.showCount = 0
                        if (AdsManager.shouldShow(ads.start, 2)) {
                            StartAppAd.showAd(this)
                        }
                    }
                }
            } else if (AdsManager.shouldShow(ads.start, 2)) {
                StartAppAd.showAd(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered once per instance and watches all system settings, including
        // descendants.
        if (settingsObserver == null) {
            val observer = SettingsObserver(
                this, Handler(Looper.getMainLooper()), PlayerStateObserver(this, 2)
            )
            settingsObserver = observer
            applicationContext.contentResolver.registerContentObserver(
                Settings.System.CONTENT_URI, true, observer
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.fullscreen) hideSystemUi(true)
        val player = player
        // An existing player resumes. Without one, a player is built only if a stream URL has
        // already arrived.
        if (player != null) {
            player.play()
        } else if (viewModel.streamUrl != null) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback continues in picture-in-picture; before API 24 there is no picture-in-picture,
        // so pausing always stops it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode) {
            player?.playWhenReady = false
        }
    }

    override fun onDestroy() {
        settingsObserver?.let { applicationContext.contentResolver.unregisterContentObserver(it) }
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Both finish and onDestroy release the player. releasePlayer nulls the field, so the second
     * call does nothing.
     */
    override fun finish() {
        releasePlayer()
        super.finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val viewModel = viewModel
        if (intent != null) {
            val slug = intent.getStringExtra("slug")
            val format = intent.getIntExtra("format", 0)
            // An intent without a slug is ignored, and a missing format defaults to 0. A new slug
            // drops the current player and fetches fresh links.
            if (slug != null) {
                viewModel.args = PlayerActivityArgs(slug, format)
                viewModel.fetch()
                releasePlayer()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            // Passing true only syncs the fullscreen state and system bars to a rotation that
            // already happened; the requested orientation stays as it is.
            Configuration.ORIENTATION_LANDSCAPE -> requestOtherOrientation(true)
            else -> requestVerticalOrientation(true)
        }
    }

    override fun onUserLeaveHint() {
        if (isPipSupported()) {
            enterPictureInPicture()
        }
        super.onUserLeaveHint()
    }

    override fun onPictureInPictureModeChanged(isInPipMode: Boolean, newConfig: Configuration) {
        val playerView = binding.playerView
        if (isInPipMode) {
            // The picture-in-picture window shows no spinner and no controls; they come back on
            // return to full size.
            playerBinding.loadingBar.visibility = View.GONE
            playerView.hideController()
            playerView.useController = false
        } else {
            playerView.useController = true
            playerView.showController()
        }
        val state = lifecycle.currentState
        // Leaving picture-in-picture while the activity is not started means the window was closed
        // rather than expanded, so playback ends.
        if (!isInPipMode && state != Lifecycle.State.STARTED && state != Lifecycle.State.RESUMED) {
            releasePlayer()
        }
        super.onPictureInPictureModeChanged(isInPipMode, newConfig)
    }

    /* ======================== PLAYER CORE ======================== */

    fun initializePlayer() {
        val video = viewModel.streamUrl ?: return
        // Only one player exists at a time; any previous one is released before a new one is
        // built.
        releasePlayer()
        playerBinding.overlayView.visibility = View.GONE
        playerBinding.controlsLayout.visibility = View.GONE

        val builder = ExoPlayer.Builder(this)
        val selector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
        selector.setParameters(DefaultTrackSelector.Parameters.Builder(this).build())
        builder.setTrackSelector(selector)
        trackSelector = selector
        val exoPlayer = builder.build()
        binding.playerView.player = exoPlayer
        exoPlayer.addListener(this)

        // Ссылка вида "url|Header=value&Header2=value2"
        val link: String
        if (video.link.contains("|")) {
            val linkWithDrm = video.link
            val linkWithoutDrm = linkWithDrm.substringAfterLast("|")
            val map: MutableMap<String, String>?
            if (linkWithoutDrm.contains("&")) {
                map = LinkedHashMap()
                val attrs = linkWithoutDrm.split("&")
                for (attr in attrs) {
                    // Pairs without '=' are skipped. A repeated name keeps its last value.
                    // Splitting on '&' happens before decoding, so an encoded %26 stays inside its
                    // value.
                    if (attr.contains("=")) {
                        val propertyName =
                            try {
                                URLDecoder.decode(
                                    attr.substringBefore("="),
                                    "UTF-8"
                                )
                            } catch (_: RuntimeException) {
                                attr.substringBefore("=")
                            }
                        val propertyValue =
                            try {
                                URLDecoder.decode(
                                    attr.substringAfter("="),
                                    "UTF-8"
                                )
                            } catch (_: RuntimeException) {
                                attr.substringAfter("=")
                            }
                        map[propertyName] = propertyValue
                    }
                }
            } else if (linkWithoutDrm.contains("=")) {
                map = LinkedHashMap()
                val propertyName =
                    try {
                        URLDecoder.decode(
                            linkWithoutDrm.substringBefore("="),
                            "UTF-8"
                        )
                    } catch (_: RuntimeException) {
                        linkWithoutDrm.substringBefore("=")
                    }
                val propertyValue =
                    try {
                        URLDecoder.decode(
                            linkWithoutDrm.substringAfter("="),
                            "UTF-8"
                        )
                    } catch (_: RuntimeException) {
                        linkWithoutDrm.substringAfter("=")
                    }
                map[propertyName] = propertyValue
            } else {
                map = null
            }
            link = linkWithDrm.substringBefore("|")
            // Headers replace the default user agent; a null map restores it. Links without '|'
            // keep whatever factory is current, including headers set for an earlier link.
            initDataSourceFactory(map)
        } else {
            link = video.link
        }

        // Any link containing "m3u8" or ".php" is played as HLS, whatever Util.inferContentType
        // would say.
        val isHls = link.contains("m3u8") || link.contains(".php")

        val mediaSource: MediaSource
        // Type 3 is always DASH with DRM. An api value starting with "http" means a license
        // server; anything else is a local ClearKey key.
        if (video.type == 3) {
            val chunkSourceFactory = DefaultDashChunkSource.Factory(dataSourceFactory)
            if (video.api.startsWith("http")) {
                // api вида "licenseUrl&scheme"
                val drmScheme = video.api.substringAfterLast("&").lowercase()
                val licenseUrl = video.api.substringBeforeLast("&")
                val factory = DashMediaSource.Factory(chunkSourceFactory, dataSourceFactory)
                val uri = Uri.parse(link)
                val drmUuid = when (drmScheme) {
                    "w3c" -> C.CLEARKEY_UUID
                    "widevine" -> C.WIDEVINE_UUID
                    "playready" -> C.PLAYREADY_UUID
                    else -> C.CLEARKEY_UUID
                }
                val mediaItem = MediaItem.Builder()
                    .setUri(uri)
                    .setMimeType(MimeTypes.APPLICATION_MPD)
                    .setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(drmUuid)
                            .setLicenseUri(Uri.parse(licenseUrl))
                            .build()
                    )
                    .build()
                mediaSource = factory.createMediaSource(mediaItem)
            } else {
                // ClearKey: JSON как есть или пара "kid:key" в hex
                var drmKey = video.api
                // Text containing '{' is passed on as key JSON. Otherwise at most one ':' is read
                // as "kid:key" in hex, with the key taken from the last part and the kid from the
                // first. With no ':', the kid and key are the same string. If conversion throws,
                // the original text is used.
                if (!drmKey.contains("{")) {
                    if (drmKey.count { it == ':' } <= 1) {
                        try {
                            val parts = drmKey.trim().split(":")
                            // The key JSON carries kid and k as Base64 with no padding, which
                            // hexToBase64 produces.
                            drmKey = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"" + hexToBase64(parts.last()) +
                                    "\",\"kid\":\"" + hexToBase64(parts.first()) + "\"}],'type':\"temporary\"}"
                        } catch (_: Exception) {
                        }
                    }
                }
                val drmCallback = LocalMediaDrmCallback(drmKey.toByteArray(Charsets.UTF_8))
                val mediaItem = MediaItem.Builder()
                    .setUri(Uri.parse(link))
                    .setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build())
                    .build()
                val factory = DashMediaSource.Factory(dataSourceFactory)
                factory.setDrmSessionManagerProvider(DrmSessionFactory(drmCallback))
                factory.setManifestParser(CustomDashManifestParser(UUID.randomUUID().toString()))
                mediaSource = factory.createMediaSource(mediaItem)
            }
        } else if (isHls) {
            mediaSource = HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(MediaItem.fromUri(Uri.parse(link)))
        } else {
            val uri = Uri.parse(link)
            mediaSource = when (val type = Util.inferContentType(uri)) {
                C.CONTENT_TYPE_DASH ->
                    DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))

                C.CONTENT_TYPE_SS ->
                    SsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))

                C.CONTENT_TYPE_HLS ->
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))

                C.CONTENT_TYPE_OTHER ->
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))

                // A type with no source here, such as RTSP, shows the player's error instead.
                else -> {
                    exoPlayer.release()
                    onPlayerError(PlaybackException("Unsupported type: $type", null, PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED))
                    return
                }
            }
        }

        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
        // Video fills the surface, cropping the edges rather than letterboxing.
        exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        exoPlayer.play()
        // The field is assigned last, so callers treat null as meaning no ready player.
        player = exoPlayer
    }

    fun releasePlayer() {
        player?.let {
            it.stop()
            it.release()
        }
        player = null
    }

    fun initDataSourceFactory(headers: Map<String, String>?) {
        val factory = OkHttpDataSource.Factory(OkHttpProvider.client)
        if (headers != null) {
            factory.setDefaultRequestProperties(headers)
        } else {
            factory.setUserAgent("Mozila")
        }
        dataSourceFactory = factory
    }

    fun swipeFinish() {
        // In fullscreen, back or swipe only leaves fullscreen and keeps the activity open.
        if (viewModel.fullscreen) {
            requestVerticalOrientation(false)
            return
        }
        val extras = intent.extras
        // When opened with parent 1, MainActivity is started first so that closing the player does
        // not leave the app.
        if (extras != null && extras.getInt("parent") == 1) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /* ======================== ФУЛСКРИН ======================== */

    fun requestOtherOrientation(requestOrientation: Boolean) {
        // False comes from the fullscreen button and locks landscape; that lock is cleared only by
        // requestVerticalOrientation(false).
        if (!requestOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        viewModel.fullscreen = true
        controllerBinding.exoFullscreen.isSelected = true
        hideSystemUi(true)
    }

    fun requestVerticalOrientation(requestOrientation: Boolean) {
        // Portrait is forced first so the screen leaves landscape. After one second the lock is
        // released so the sensor can rotate again.
        if (!requestOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            lifecycleScope.launch {
                delay(1000L)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
        viewModel.fullscreen = false
        controllerBinding.exoFullscreen.isSelected = false
        hideSystemUi(false)
    }

    /* ======================== ENTERS PiP ======================== */

    @RequiresApi(Build.VERSION_CODES.O)
    fun enterPictureInPicture() {
        val rational = Rational(16, 9)
        PictureInPictureParams.Builder().apply {
            setAspectRatio(rational)
            // Auto-enter is requested only on API 31 exactly; other versions rely on
            // onUserLeaveHint to enter.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                setAutoEnterEnabled(true)
            }
        }.also { enterPictureInPictureMode(it.build()) }
    }

    fun isPipSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    /* ======================== ПЛЕЕР СОБЫТИЯ ======================== */

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The spinner shows only while buffering and never in picture-in-picture.
        val inPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode
        playerBinding.loadingBar.visibility =
            if (inPip || playbackState != Player.STATE_BUFFERING) View.GONE else View.VISIBLE
    }

    override fun onPlayerError(error: PlaybackException) {
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW,
            PlaybackException.ERROR_CODE_TIMEOUT -> player?.run {
                // Behind the live window the old position is gone, so playback rejoins the live edge.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) seekToDefaultPosition()
                prepare()
                play()
            }

            else -> {
                requestVerticalOrientation(false)
                releasePlayer()
                playerBinding.titleView.setText(R.string.error_no_internet)
                playerBinding.controlsLayout.visibility = View.VISIBLE
            }
        }
    }

    /* ======================== КЛИКИ КОНТРОЛЛА ======================== */

    override fun onClick(v: View) {
        val controllerBinding = controllerBinding
        when (v.id) {
            controllerBinding.pipBtn.id -> {
                if (isPipSupported()) {
                    enterPictureInPicture()
                }
            }

            controllerBinding.exoFullscreen.id -> {
                if (viewModel.fullscreen) {
                    requestVerticalOrientation(false)
                } else {
                    requestOtherOrientation(false)
                }
            }

            playerBinding.secondaryButton.id, controllerBinding.exoBack.id -> swipeFinish()

            controllerBinding.exoSettings.id -> {
                val player = player
                if (player != null) {
                    val title: String = getString(R.string.player_settings)
                    TrackSelectionDialogBuilder(this, title, player, C.TRACK_TYPE_VIDEO)
                        .setOverrides(trackSelector!!.parameters.overrides)
                        .build()
                        .show()
                }
            }

            playerBinding.primaryButton.id -> {
                playerBinding.loadingBar.visibility = View.VISIBLE
                playerBinding.controlsLayout.visibility = View.GONE
                val player = player
                if (player != null) {
                    if (!player.isPlaying) {
                        // For a live stream, the default position is the live edge, so a stalled
                        // retry rejoins live rather than resuming an old position.
                        player.seekToDefaultPosition()
                        player.prepare()
                        player.play()
                    }
                } else {
                    val viewModel = viewModel
                    // With no player, retry rebuilds it from the known URL, or fetches the links
                    // again if none has arrived yet.
                    if (viewModel.streamUrl != null) {
                        initializePlayer()
                    } else {
                        viewModel.fetch()
                    }
                }
            }

            controllerBinding.exoResize.id -> {
                val viewModel = viewModel
                // Each tap advances the mode from fill (1) to zoom (2) to fit (0) and back to
                // fill. Any unknown value goes to fill.
                when (viewModel.videoResizeMode) {
                    1 -> {
                        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        this.controllerBinding.exoResize.setImageResource(R.drawable.ic_zoom)
                        viewModel.videoResizeMode = 2
                    }

                    2 -> {
                        this.controllerBinding.exoResize.setImageResource(R.drawable.ic_fit)
                        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        viewModel.videoResizeMode = 0
                    }

                    else -> {
                        this.controllerBinding.exoResize.setImageResource(R.drawable.ic_fill)
                        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                        viewModel.videoResizeMode = 1
                    }
                }
            }
        }
    }

    /* ====================== UI: SYSTEM BARS ======================= */

    fun hideSystemUi(side: Boolean) {
        WindowCompat.getInsetsController(window, binding.playerView)?.apply {
            if (side) {
                // Hidden bars can be revealed briefly by a swipe and hide again on their own.
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            } else {
                show(WindowInsetsCompat.Type.systemBars())
            }
        }
        if (side) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    companion object {
        // hex-строка -> Base64 без переносов и без '=' в конце
        @JvmStatic
        fun hexToBase64(hex: String): String {
            // An odd trailing hex digit is ignored. For example, "0102" gives the bytes 01 02,
            // which encode to "AQI=" and return as "AQI".
            val length = hex.length / 2
            val bytes = ByteArray(length)
            for (i in 0 until length) {
                val index = i * 2
                val high = Character.digit(hex[index], 16) shl 4
                bytes[i] = (Character.digit(hex[index + 1], 16) + high).toByte()
            }
            // Base64.DEFAULT appends a line break, which is removed here along with the '='
            // padding.
            return Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", "").trimEnd('=')
        }
    }
}
