/*
 * Exposes newer platform builder and inset calls as static one-line wrappers, each forwarding its
 * arguments unchanged and holding no state. The ContentInfo helpers form a sequence:
 * newContentBuilder makes the builder from a ClipData and source, then applyFlags, applyLinkUri
 * and applyExtras fill in that same instance. The TrackChangeEvent helpers likewise set fields on
 * a builder the caller already holds, and the caller still calls build itself.
 */
package app.player;

import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.content.ClipData;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class BuilderHelper {
  /**
   * Marks the job expedited on the given builder; the caller still builds and schedules the
   * JobInfo.
   */
  public static void markExpedited(JobInfo.Builder builder) {
    builder.setExpedited(true);
  }

  public static void enableAutoEnter(PictureInPictureParams.Builder builder) {
    builder.setAutoEnterEnabled(true);
  }

  /**
   * Looks up only the top-left corner; topRightCorner below does the same for the top-right
   * position.
   */
  public static RoundedCorner topLeftCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }

  public static RoundedCorner topRightCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }

  public static ContentInfo.Builder newContentBuilder(ClipData clip, int source) {
    return new ContentInfo.Builder(clip, source);
  }

  public static void applyFlags(ContentInfo.Builder builder, int flags) {
    builder.setFlags(flags);
  }

  public static void applyLinkUri(ContentInfo.Builder builder, Uri linkUri) {
    builder.setLinkUri(linkUri);
  }

  public static void applyExtras(ContentInfo.Builder builder, Bundle extras) {
    builder.setExtras(extras);
  }

  /**
   * Writes state 1 here and 0 in markTrackUnselected, so those two helpers differ only by that
   * value.
   */
  public static void markTrackSelected(TrackChangeEvent.Builder builder) {
    builder.setTrackState(1);
  }

  public static void markTrackUnselected(TrackChangeEvent.Builder builder) {
    builder.setTrackState(0);
  }

  public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
    builder.setTrackChangeReason(reason);
  }

  public static void applyLanguage(TrackChangeEvent.Builder builder, String languageTag) {
    builder.setLanguage(languageTag);
  }

  public static void applyLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
    builder.setLanguageRegion(languageRegion);
  }

  public static void applySampleRate(TrackChangeEvent.Builder builder, int sampleRate) {
    builder.setAudioSampleRate(sampleRate);
  }

  public static void applyFrameRate(TrackChangeEvent.Builder builder, float frameRate) {
    builder.setVideoFrameRate(frameRate);
  }
}
