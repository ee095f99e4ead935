/*
 * Forwards download progress to the update screen: postProgress hands each progress value to the
 * activity's UI thread, wrapped in a UiRunnable.
 */
package app.player;

import com.soltenix.live.activities.UpdateActivity;

import dispatch.UiRunnable;

import progress.DownloadProgress;

public final class UpdateProgressPoster {

  public final UpdateActivity activity;
  public final long minIntervalMs;
  public long lastUpdate = 0;
  public long startTime = 0;

  public UpdateProgressPoster(UpdateActivity activity) {
    this.activity = activity;
    this.minIntervalMs = 500;
  }

  public final void postProgress(DownloadProgress progress) {
    activity.runOnUiThread(new UiRunnable(activity, 6, progress));
  }
}
