/*
 * Holds the update screen's views: two buttons, a progress bar and five text views under a
 * LinearLayout root. inflate creates the layout and hands its root to bind, which looks up all
 * eight children in a fixed order and builds the binding only when every one is found. The first
 * missing view stops the search, and its id's resource name goes into the thrown exception, so
 * further missing views are not reported.
 */
package com.soltenix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltenix.live.R;

/**
 * Binding for activity_update.
 */
public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView downloadedText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView timeLeftText;

  @NonNull
  public final TextView versionText;

  /**
   * Each argument goes to the field of the same name; nothing here checks them, so the non-null
   * fields rely on bind.
   */
  public ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull Button cancelButton, @NonNull TextView downloadedText, @NonNull TextView percentText, @NonNull ProgressBar progressBar, @NonNull TextView speedText, @NonNull TextView timeLeftText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.downloadedText = downloadedText;
    this.percentText = percentText;
    this.progressBar = progressBar;
    this.speedText = speedText;
    this.timeLeftText = timeLeftText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so inflation uses parent only for layout
    // params and addView below does the attaching; attachToParent with a null parent would throw
    // there.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, and id keeps the value of the lookup
    // that failed.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.downloaded_text;
      TextView downloadedText = ViewBindings.findChildViewById(rootView, id);
      if (downloadedText == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.time_left_text;
      TextView timeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftText == null) {
        break missingId;
      }

      // The splash layout also uses version_text as an id; lookups stay within this root, so the
      // two layouts don't interfere.
      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // This is reached only when all eight views were found; the root must be a LinearLayout for
      // the cast to succeed.
      return new ActivityUpdateBinding((LinearLayout) rootView, actionButton, cancelButton, downloadedText, percentText, progressBar, speedText, timeLeftText, versionText);
    }
    // If speed_text were the first missing view, the message would give its full resource name,
    // such as com.soltenix.live:id/speed_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
