package app.player;

import callbacks.ListenerAction;

import core.PlayerBase;
import core.PlayerImpl;
import core.TrackTypeCallback;

import android.content.DialogInterface;

import com.soltenix.live.activities.MainActivity;
import com.soltenix.live.models.ChannelItem;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.Map;

import selection.ParameterizedSelector;
import selection.SelectionOverride;
import selection.SelectionParameters;
import selection.SelectionParametersBuilder;
import selection.SelectorBase;

import selectionui.TrackDialogBuilder;

import source.MediaTrackGroup;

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
          activity.playChannel(which, item.getSlug());
          dialog.dismiss();
          return;
        }
      default:
        {
          TrackDialogBuilder builder = (TrackDialogBuilder) this.target;
          TrackSelectionView view = (TrackSelectionView) this.payload;
          // The disabled flag and overrides are read from the view at click time.
          boolean isDisabled = view.getIsDisabled();
          Map<MediaTrackGroup, SelectionOverride> overrides = view.getOverrides();
          TrackTypeCallback callback = builder.callback;
          PlayerBase player = (PlayerBase) callback.player;
          // 29: command for changing track selection parameters
          if (player.isCommandAvailable(29)) {
            PlayerImpl impl = (PlayerImpl) player;
            // Reading and replacing the selector parameters must happen on the player's
            // application thread.
            impl.verifyApplicationThread();
            SelectorBase selector = impl.trackSelector;
            SelectionParameters current = ((ParameterizedSelector) selector).getParameters();
            SelectionParametersBuilder parametersBuilder = new SelectionParametersBuilder(current);
            int trackType = callback.trackType;
            parametersBuilder.setTrackTypeDisabled(trackType, isDisabled);
            // Old overrides of this track type are dropped first so tracks deselected in the
            // dialog do not linger.
            parametersBuilder.clearOverridesOfType(trackType);
            for (SelectionOverride override : overrides.values()) {
              parametersBuilder.addOverride(override);
            }
            SelectionParameters updated = new SelectionParameters(parametersBuilder);
            impl.verifyApplicationThread();
            // Parameters are set and listeners notified only when something changed, so an
            // unchanged dialog sends no event.
            if (!updated.equals(((ParameterizedSelector) selector).getParameters())) {
              selector.setParameters(updated);
              impl.listeners.sendEvent(19, new ListenerAction(updated, 14));
            }
          }
          return;
        }
    }
  }
}
