/*
 * Supplies the DRM session manager for media items: every get call builds a new ClearKey
 * DefaultDrmSessionManager that fetches keys through the stored callback, and the MediaItem
 * argument is not read.
 */
package app.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.util.HashMap;
import java.util.UUID;

public final class DrmSessionFactory implements DrmSessionManagerProvider {
  /**
   * Receives the key requests of every manager this factory builds.
   */
  public final MediaDrmCallback drmCallback;

  public DrmSessionFactory(MediaDrmCallback drmCallback) {
    this.drmCallback = drmCallback;
  }

  @Override
  public final DrmSessionManager get(MediaItem mediaItem) {
    // An empty map, so no extra parameters are added to key requests.
    HashMap<String, String> keyRequestParameters = new HashMap<>();
    ExoMediaDrm.Provider provider = FrameworkMediaDrm.DEFAULT_PROVIDER;
    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy();
    // An empty array keeps DRM sessions off for all clear track types.
    int[] clearContentTrackTypes = new int[0];
    // ClearKey is the only scheme offered, whatever the media item declares.
    UUID scheme = C.CLEARKEY_UUID;
    // The first true is multi-session and the second plays clear samples without keys; the
    // sessions are kept alive for 300000 ms.
    return new DefaultDrmSessionManager.Builder()
        .setUuidAndExoMediaDrmProvider(scheme, provider)
        .setKeyRequestParameters(keyRequestParameters)
        .setMultiSession(true)
        .setUseDrmSessionsForClearContent(clearContentTrackTypes)
        .setPlayClearSamplesWithoutKeys(true)
        .setLoadErrorHandlingPolicy(errorPolicy)
        .setSessionKeepaliveMs(300000L)
        .build(this.drmCallback);
  }
}
