/*
 * Holds the player controls' views under their LinearLayout root: five Buttons, an ImageButton for
 * resize and the ChipGroup of stream choices. inflate creates the layout and passes its root to
 * bind, which finds the seven children by id in a fixed order and constructs the binding only when
 * all are present; otherwise it throws, naming the first missing id.
 */
package com.soltenix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.soltenix.live.R;

/**
 * Binding for exo_player_control_view, bound on its root (id container) inside the PlayerView.
 */
public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnVolume;

  @NonNull
  public final ChipGroup chipGroupStreams;

  @NonNull
  public final Button exoBack;

  @NonNull
  public final Button exoFullscreen;

  /**
   * Unlike its neighbours this is an ImageButton, so the view with id exo_resize must be one, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton exoResize;

  @NonNull
  public final Button exoSettings;

  @NonNull
  public final Button pipBtn;

  public ExoPlayerControlViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnVolume, @NonNull ChipGroup chipGroupStreams, @NonNull Button exoBack, @NonNull Button exoFullscreen, @NonNull ImageButton exoResize, @NonNull Button exoSettings, @NonNull Button pipBtn) {
    this.rootView = rootView;
    this.btnVolume = btnVolume;
    this.chipGroupStreams = chipGroupStreams;
    this.exoBack = exoBack;
    this.exoFullscreen = exoFullscreen;
    this.exoResize = exoResize;
    this.exoSettings = exoSettings;
    this.pipBtn = pipBtn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent supplies only layout params; the root is added to
    // parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btn_volume to pip_btn; each null breaks out with id set to the view that
    // failed.
    missingId: {
      id = R.id.btn_volume;
      Button btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.chip_group_streams;
      // The generic lookup is cast to ChipGroup at this assignment, so a view of another type
      // under chip_group_streams throws here instead of returning null.
      ChipGroup chipGroupStreams = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStreams == null) {
        break missingId;
      }

      id = R.id.exo_back;
      Button exoBack = ViewBindings.findChildViewById(rootView, id);
      if (exoBack == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen;
      Button exoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_resize;
      ImageButton exoResize = ViewBindings.findChildViewById(rootView, id);
      if (exoResize == null) {
        break missingId;
      }

      id = R.id.exo_settings;
      Button exoSettings = ViewBindings.findChildViewById(rootView, id);
      if (exoSettings == null) {
        break missingId;
      }

      id = R.id.pip_btn;
      Button pipBtn = ViewBindings.findChildViewById(rootView, id);
      if (pipBtn == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; a root of another type throws ClassCastException.
      return new ExoPlayerControlViewBinding((LinearLayout) rootView, btnVolume, chipGroupStreams, exoBack, exoFullscreen, exoResize, exoSettings, pipBtn);
    }
    // If exo_settings were absent, for example, the message would name
    // com.soltenix.live:id/exo_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
