/*
 * Binds the player screen's views by inflating the exo_player_view layout straight into a
 * caller-supplied parent, then looking up each required child by id under that parent. inflate
 * hands the parent itself to bind, so the binding's root is that container rather than a view
 * created from the layout. bind checks its ids in a fixed order, stops at the first one it cannot
 * find and reports it by resource name in a NullPointerException. On success it keeps ten views,
 * root included, in final fields that are never reassigned.
 */
package com.soltenix.live.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltenix.live.R;
import com.soltenix.live.helpers.CircularProgressBar;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references to views inside the player layout, so callers need no repeated lookups.
 * Instances come from bind, or from the public constructor when the caller already holds every
 * view.
 */
public final class ExoPlayerViewBinding implements ViewBinding {
  /**
   * The view the lookups were run under; when the binding is built through inflate, this is the
   * parent container that was passed in.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ImageView thumbnail;

    @NonNull
    public final FrameLayout playerContainer;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final CircularProgressBar progressIndicator;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View overlayView;

  /**
   * Stores the given references as they are, without checks; only bind guarantees that each one
   * was actually found.
   */
  public ExoPlayerViewBinding(@NonNull View rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull ImageView thumbnail, @NonNull FrameLayout playerContainer,
      @NonNull LinearLayout controlsLayout,@NonNull ProgressBar loadingBar,
      @NonNull CircularProgressBar progressIndicator, @NonNull TextView titleView,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.thumbnail = thumbnail;
    this.playerContainer = playerContainer;
    this.controlsLayout = controlsLayout;
    this.loadingBar = loadingBar;
    this.progressIndicator = progressIndicator;
    this.titleView = titleView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout is attached to it during inflation and the views are read
   * back from it; there is no detached form here.
   */
  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is ignored
    // because bind searches parent itself.
    inflater.inflate(R.layout.exo_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExoPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so any break out of this labeled block
    // leaves id naming the first view that was not found. The code after the block runs only on
    // that failure path.
    missingId: {
      id = R.id.button_primary;
      // A null result here, as with every lookup below, ends the block at once, so later ids are
      // not checked and only one missing id is ever reported.
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.exo_thumbnail;
      ImageView exo_thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (exo_thumbnail == null) {
        break missingId;
      }

        id = R.id.exo_thumbnail_container;
        ImageView exo_thumbnail_container = ViewBindings.findChildViewById(rootView, id);
        if (exo_thumbnail_container == null) {
            break missingId;
        }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exo_player_view = ViewBindings.findChildViewById(rootView, id);
      if (exo_player_view == null) {
        break missingId;
      }

      id = R.id.exo_controller;
      PlayerControlView exo_controller = ViewBindings.findChildViewById(rootView, id);
      if (exo_controller == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exo_controller_placeholder = ViewBindings.findChildViewById(rootView, id);
      if (exo_controller_placeholder == null) {
        break missingId;
      }

      id = R.id.exo_ad_overlay;
      FrameLayout exo_ad_overlay = ViewBindings.findChildViewById(rootView, id);
      if (exo_ad_overlay == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      View exo_overlay = ViewBindings.findChildViewById(rootView, id);
      if (exo_overlay == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exo_subtitles = ViewBindings.findChildViewById(rootView, id);
      if (exo_subtitles == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

        id = R.id.image_poster;
        ImageView poster = ViewBindings.findChildViewById(rootView, id);
        if (poster == null) {
            break missingId;
        }

      id = R.id.leftButtons;
      LinearLayout leftButtons = ViewBindings.findChildViewById(rootView, id);
      if (leftButtons == null) {
        break missingId;
      }

      id = R.id.rightButtons;
      LinearLayout rightButtons = ViewBindings.findChildViewById(rootView, id);
      if (rightButtons == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.topButtons;
      LinearLayout topButtons = ViewBindings.findChildViewById(rootView, id);
      if (topButtons == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ExoPlayerViewBinding(rootView, primaryButton, secondaryButton, exo_thumbnail, playerContainer, controlsLayout,
          loadingBar,  progressIndicator, titleView, view);
    }
    // Turns the leftover id into its full resource name, of the form package:type/entry. For
    // example, a missing exo_subtitles would be reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
