/*
 * Routes raw touches by mode. Modes 0 and 1 pass them to a GestureDetector: 0 always consumes the
 * event, and 1 returns the detector's answer. Other modes feed only events with action 1 to a
 * TapController and never consume.
 */
package app.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import controls.TapController;

public final class PlayerTouchListener implements View.OnTouchListener {
  public final Object target;
  public final int mode;

  public PlayerTouchListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (this.mode) {
      case 0:
        {
          GestureDetector detector = (GestureDetector) this.target;
          detector.onTouchEvent(motionEvent);
          return true;
        }
      case 1:
        {
          GestureDetector detector = (GestureDetector) this.target;
          return detector.onTouchEvent(motionEvent);
        }
      default:
        {
          TapController controller = (TapController) this.target;
          if (motionEvent.getAction() == 1) {
            // a tap within 300 ms of the previous one counts as a repeated tap
            long elapsed = System.currentTimeMillis() - controller.lastTapTime;
            // An elapsed time over 300 ms or below 0, as after a clock change, clears recentTap
            // before onTap runs. Example: taps at 1000 and 1200 ms leave it true, so onTap sees a
            // repeat.
            if (elapsed < 0L || elapsed > 300L) {
              controller.recentTap = false;
            }
            controller.onTap();
            controller.recentTap = true;
            controller.lastTapTime = System.currentTimeMillis();
          }
          return false;
        }
    }
  }
}
