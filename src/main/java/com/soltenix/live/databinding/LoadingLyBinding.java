/*
 * Binds the loading layout, whose root is a ConstraintLayout. bind only requires that a progress
 * bar with id progress_indicator_2 exists under the root, then keeps just the root. If that view
 * is absent, it throws a NullPointerException naming the id.
 */
package com.soltenix.live.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltenix.live.R;

import androidx.viewbinding.ViewBindings;

public final class LoadingLyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LoadingLyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent yields a detached root that the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; a true attach flag with a null parent
    // throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.loading_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child; a null result skips straight to the error below.
      id = R.id.progress_indicator_2;
      ProgressBar progressIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is any other type.
      return new LoadingLyBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
