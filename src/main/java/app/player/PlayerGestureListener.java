/*
 * Turns gestures into player actions, with mode choosing the role. In mode 0 the target is a
 * PlayerActivity: vertical swipes change volume or window brightness, and single taps toggle the
 * controls. In any other mode the target is a SlideAdapter that is told about touch-downs. Each
 * volume or brightness change cancels the activity's previous indicator job and launches a new
 * ShowLevelTask in its place.
 */
package app.player;

import kotlin.math.MathKt;

import kotlinx.coroutines.Job;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.soltenix.live.activities.PlayerActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import adapters.SlideAdapter;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import util.KotlinHelpers;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final int mode;
  public final Object target;

  public PlayerGestureListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final boolean onDown(MotionEvent motionEvent) {
    switch (this.mode) {
      case 0:
        // Returning true makes the detector's onTouchEvent report the down as handled, which a
        // touch listener returning that result needs in order to keep receiving the gesture.
        return true;
      default:
        {
          SlideAdapter adapter = (SlideAdapter) this.target;
          // Reports the adapter's current item, then falls back to the default, which does not
          // claim the down.
          adapter.onTouchDown.invoke(adapter.currentItem());
          return super.onDown(motionEvent);
        }
    }
  }

  @Override
  public final boolean onScroll(MotionEvent motionEvent, MotionEvent e2, float distanceX, float distanceY) {
    switch (this.mode) {
      case 0:
        {
          float brightness = 0.0F;
          // A null start event gives x and y of 0, which lies inside the top edge band, so the
          // swipe is ignored.
          float y = motionEvent != null ? motionEvent.getY() : 0.0F;
          float x = motionEvent != null ? motionEvent.getX() : 0.0F;
          PlayerActivity activity = (PlayerActivity) this.target;
          View root = activity.getBinding().playerView;
          // 64 dp in pixels; with density 2.0 the bands are 128 px, so a swipe starting at y 100
          // is skipped.
          int edge = (int) (64 * activity.getResources().getDisplayMetrics().density);
          boolean handled = false;
          // only mostly vertical swipes away from the top and bottom edges are handled
          if (!(y < edge)
              && !(y > root.getMeasuredHeight() - edge)
              && !(Math.abs(distanceY / distanceX) < 2.0F)) {
            // Example: a 1000 px tall view and distanceY 66 give delta 0.1; distanceY is positive
            // when the finger moves up, so upward swipes raise the level.
            float delta = distanceY / (root.getMeasuredHeight() * 0.66F);
            // the right half controls the volume, the left half the brightness
            if ((int) x > root.getMeasuredWidth() / 2) {
              AudioManager audioManager = activity.audioManager;
              if (audioManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                throw null;
              }
              int streamVolume = audioManager.getStreamVolume(3);
              // -1 marks a volume not yet read, so the first swipe starts from the stream's
              // current level.
              if (activity.currentVolume == -1.0F) {
                activity.currentVolume = streamVolume;
              }
              AudioManager maxAudioManager = activity.audioManager;
              if (maxAudioManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                throw null;
              }
              int streamMaxVolume = maxAudioManager.getStreamMaxVolume(3);
              // currentVolume keeps the fractional sum, so small deltas add up across events even
              // when each truncates to the same int. Example: max 15, level 7 and delta 0.1 give
              // 8.5, then volume 8.
              int volume =
                  RangesKt.coerceAtMost(
                      (int) (activity.currentVolume += delta * streamMaxVolume), streamMaxVolume);
              AudioManager setAudioManager = activity.audioManager;
              if (setAudioManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                throw null;
              }
              setAudioManager.setStreamVolume(3, volume, 0);
              // Example: volume 8 of 15 gives 53 percent.
              int percent = (int) ((double) volume / streamMaxVolume * 100.0);
              Job job = activity.indicatorJob;
              if (job != null) {
                job.cancel(null);
              }
              activity.indicatorJob =
                  KotlinHelpers.launch(
                      LifecycleOwnerKt.getLifecycleScope(activity),
                      null,
                      0,
                      new ShowLevelTask(activity, true, percent, null),
                      3);
            } else {
              WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
              // If this is -1, as for a window with no brightness override, a delta of 0.1 gives
              // -0.9, which clamps to 0.
              float requested = attributes.screenBrightness + delta;
              if (!(requested < 0.0F)) {
                brightness = 1.0F;
                if (!(requested > 1.0F)) {
                  brightness = requested;
                }
              }
              // The clamped value in 0..1 becomes the window override and is then shown as a
              // rounded percent, e.g. 0.456 becomes 46.
              attributes.screenBrightness = brightness;
              activity.getWindow().setAttributes(attributes);
              int percent = MathKt.roundToInt(brightness * 100);
              Job job = activity.indicatorJob;
              if (job != null) {
                job.cancel(null);
              }
              activity.indicatorJob =
                  KotlinHelpers.launch(
                      LifecycleOwnerKt.getLifecycleScope(activity),
                      null,
                      0,
                      new ShowLevelTask(activity, false, percent, null),
                      3);
            }
            // True is returned only when a swipe passed the band and direction checks and changed
            // a level.
            handled = true;
          }
          return handled;
        }
      default:
        return super.onScroll(motionEvent, e2, distanceX, distanceY);
    }
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent motionEvent) {
    switch (this.mode) {
      case 0:
        {
          PlayerActivity activity = (PlayerActivity) this.target;
          PlayerView playerView = activity.getBinding().playerView;
          // A visible controller hides; otherwise it shows.
          if (playerView.isControllerVisible()) {
            playerView.hideController();
          } else {
            playerView.showController();
          }
          return true;
        }
      default:
        return super.onSingleTapUp(motionEvent);
    }
  }
}
