/*
 * Keeps a MainActivity so it can be handed wherever a HostCallback is expected; it declares no
 * behaviour of its own.
 */
package app.player;

import com.soltenix.live.activities.MainActivity;

import widget.HostCallback;

public final class MainActivityHolder implements HostCallback {
  public final MainActivity activity;

  public MainActivityHolder(MainActivity activity) {
    this.activity = activity;
  }
}
