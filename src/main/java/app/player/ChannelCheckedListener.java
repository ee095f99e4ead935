/*
 * Reacts to a channel toggle becoming checked by stopping the current player and starting a
 * channel switch as a coroutine in the activity's lifecycle scope, carrying the channel and its
 * list position.
 */
package app.player;

import android.widget.CompoundButton;

import com.soltenix.live.activities.PlayerActivity;
import com.soltenix.live.models.Channel;

import androidx.lifecycle.LifecycleOwnerKt;

import util.KotlinHelpers;

public final class ChannelCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final PlayerActivity activity;
  public final Channel channel;
  public final int position;

  public ChannelCheckedListener(PlayerActivity activity, Channel channel, int position) {
    this.activity = activity;
    this.channel = channel;
    this.position = position;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Unchecking does nothing; releasePlayer returns before the switch task is launched, so the
    // old player is released before the task starts.
    if (isChecked) {
      this.activity.releasePlayer();
      KotlinHelpers.launch(
          LifecycleOwnerKt.getLifecycleScope(this.activity),
          null,
          0,
          new ChannelSwitchTask(this.activity, this.channel, this.position, null),
          3);
    }
  }
}
