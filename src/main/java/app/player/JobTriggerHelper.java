/*
 * Wraps JobInfo content-URI trigger calls and one MediaCodec crypto pattern constructor as static
 * pass-throughs; a trigger from newContentTrigger only takes effect once addContentTrigger puts it
 * on a builder.
 */
package app.player;

import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.net.Uri;

public abstract class JobTriggerHelper {
  public static JobInfo.TriggerContentUri newContentTrigger(Uri uri, int flags) {
    return new JobInfo.TriggerContentUri(uri, flags);
  }

  public static void addContentTrigger(JobInfo.Builder builder, JobInfo.TriggerContentUri trigger) {
    builder.addTriggerContentUri(trigger);
  }

  public static void applyContentMaxDelay(JobInfo.Builder builder, long maxDelayMillis) {
    builder.setTriggerContentMaxDelay(maxDelayMillis);
  }

  public static void applyContentUpdateDelay(JobInfo.Builder builder, long updateDelayMillis) {
    builder.setTriggerContentUpdateDelay(updateDelayMillis);
  }

  public static MediaCodec.CryptoInfo.Pattern newCryptoPattern() {
    // Both the encrypt and skip block counts are zero.
    return new MediaCodec.CryptoInfo.Pattern(0, 0);
  }

  public static void noOp() {
  }
}
