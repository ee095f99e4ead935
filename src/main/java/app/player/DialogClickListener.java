package app.player;

import android.content.DialogInterface;

import com.soltenix.live.activities.MainActivity;
import com.soltenix.live.models.ChannelItem;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.ui.TrackSelectionView;

/**
 * kind 0 plays the chosen channel; any other value applies the track selection from a
 * TrackSelectionView.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;
  public final Object payload;

  public DialogClickListener(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.kind) {
      case 0:
        {
          MainActivity activity = (MainActivity) this.target;
          ChannelItem item = (ChannelItem) this.payload;
          // which is the index of the clicked list item.
          activity.openPlayer(which, item.getSlug());
          dialog.dismiss();
          return;
        }
      default:
        {
          TrackSelectionDialogBuilder.DialogCallback callback =
              (TrackSelectionDialogBuilder.DialogCallback) this.target;
          TrackSelectionView view = (TrackSelectionView) this.payload;
          // The disabled flag and overrides are read from the view at click time. The callback
          // of a builder made from a Player replaces that track type's overrides and sends no
          // event when nothing changed.
          callback.onTracksSelected(view.getIsDisabled(), view.getOverrides());
          return;
        }
    }
  }
}
