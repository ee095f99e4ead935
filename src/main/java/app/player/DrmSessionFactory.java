package app.player;

import callbacks.MediaDrmProvider;

import common.DefaultErrorPolicy;

import core.MediaConstants;
import core.MediaEntry;

import drm.DrmCallback;
import drm.DrmManager;
import drm.DrmManagerImpl;
import drm.DrmManagerProvider;
import drm.HttpDrmCallback;
import drm.PlatformMediaDrm;

import java.util.HashMap;
import java.util.UUID;

/**
 * Builds a new DRM manager for every media item, all using the same callback.
 */
public final class DrmSessionFactory implements DrmManagerProvider {
  public final DrmCallback drmCallback;

  public DrmSessionFactory(HttpDrmCallback drmCallback) {
    this.drmCallback = drmCallback;
  }

  @Override
  public final DrmManager get(MediaEntry mediaItem) {
    HashMap keyRequestParameters = new HashMap<>();
    MediaDrmProvider provider = PlatformMediaDrm.DEFAULT_PROVIDER;
    DefaultErrorPolicy errorPolicy = new DefaultErrorPolicy();
    int[] clearContentTrackTypes = new int[0];
    UUID scheme = MediaConstants.DRM_UUID;
    // Arguments are positional; the two booleans and trailing 300000 change meaning if reordered.
    return new DrmManagerImpl(
        scheme,
        provider,
        this.drmCallback,
        keyRequestParameters,
        true,
        clearContentTrackTypes,
        true,
        errorPolicy,
        300000L);
  }
}
