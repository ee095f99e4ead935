/*
 * Binds the recycler fragment layout, whose root is a StateHandlerView, to its empty-state text,
 * list, list container and state view. inflate creates the root, adds it to a parent if asked and
 * passes it to bind. bind looks up the three children in order and fails on the first one missing,
 * naming its id. The root is stored twice, as rootView and as stateView.
 */
package com.soltenix.live.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soltenix.live.R;
import com.soltenix.live.helpers.StateHandlerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  public final StateHandlerView rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view found under the id recyclerview_container, typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final StateHandlerView stateView;

  public FragmentRecyclerBinding(@NonNull StateHandlerView rootView, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout listLayout,
      @NonNull StateHandlerView stateView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.listLayout = listLayout;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    // Passing true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id must be assigned before each search so that a break leaves it pointing at the view that
      // was not found.
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerview_container;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The root doubles as the state view; the cast throws ClassCastException if the layout root
      // is not a StateHandlerView.
      StateHandlerView stateView = (StateHandlerView) rootView;

      return new FragmentRecyclerBinding((StateHandlerView) rootView, emptyText, recyclerView,
          listLayout, stateView);
    }
    // Reached only after a break; the message carries the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
