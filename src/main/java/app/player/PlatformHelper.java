/*
 * Gathers static pass-throughs to notification channel, picture-in-picture, job constraint and
 * audio focus calls. None keeps state, so each result or effect depends only on its arguments and
 * the platform object passed in.
 */
package app.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Rational;

import com.soltenix.live.activities.PlayerActivity;

public abstract class PlatformHelper {
  public static void noOp() {
  }

  public static NotificationChannel createRtstvChannel(String name) {
    // Builds the channel with id rtstv and importance 4; it is not registered here, so the caller
    // must still hand it to a NotificationManager.
    return new NotificationChannel("rtstv", name, 4);
  }

  public static PictureInPictureParams.Builder newPipParamsBuilder() {
    return new PictureInPictureParams.Builder();
  }

  public static void setPipAspectRatio(PictureInPictureParams.Builder builder, Rational aspectRatio) {
    builder.setAspectRatio(aspectRatio);
  }

  public static NotificationChannel getFallbackChannel(NotificationManager manager) {
    return manager.getNotificationChannel("fcm_fallback_notification_channel");
  }

  /**
   * Uses the same id that getFallbackChannel looks up, so once registered this channel is the one
   * that lookup returns.
   */
  public static NotificationChannel createFallbackChannel(String name) {
    return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
  }

  public static void requireBatteryNotLow(JobInfo.Builder builder, boolean value) {
    builder.setRequiresBatteryNotLow(value);
  }

  public static void requireStorageNotLow(JobInfo.Builder builder, boolean value) {
    builder.setRequiresStorageNotLow(value);
  }

  public static void abandonFocus(AudioManager audioManager, AudioFocusRequest request) {
    audioManager.abandonAudioFocusRequest(request);
  }

  public static void enterPip(PlayerActivity activity, PictureInPictureParams params) {
    activity.enterPictureInPictureMode(params);
  }
}
