/*
 * Binds the slider item layout, whose whole content is one ImageView that is also the root. bind
 * does no child lookups, so it never raises a missing-view error; it only checks for null and
 * casts.
 */
package com.soltenix.live.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltenix.live.R;

public final class SliderItemsBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  public SliderItemsBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemsBinding bind(@NonNull View rootView) {
    // An explicit check, so a null root fails with the message rootView instead of inside the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and imageView end up as the same object; the cast throws ClassCastException if the
    // root is not an ImageView.
    ImageView imageView = (ImageView) rootView;

    return new SliderItemsBinding((ImageView) rootView, imageView);
  }
}
