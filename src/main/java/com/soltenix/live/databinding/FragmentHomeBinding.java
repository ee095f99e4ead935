/*
 * Binds the home fragment layout, whose root is a StateHandlerView, to typed references for its
 * recycler list and pager. inflate builds the layout, optionally adds it to a parent and passes
 * the new root to bind. bind finds each required child by id and throws a NullPointerException
 * naming the first one missing. Otherwise it returns a binding whose rootView and stateView are
 * the same object.
 */
package com.soltenix.live.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltenix.live.R;
import com.soltenix.live.helpers.StateHandlerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final StateHandlerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * When the binding comes from bind, this is the same instance as rootView, exposed under a
   * second name.
   */
  @NonNull
  public final StateHandlerView stateView;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentHomeBinding(@NonNull StateHandlerView rootView,
      @NonNull RecyclerView recyclerView, @NonNull StateHandlerView stateView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a root with no parent, so attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false still lets a non-null parent supply layout params for
    // the root; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers passing
    // true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view.
    missingId: {
      id = R.id.recycler_view_home;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the state view itself; this cast throws ClassCastException if the layout root
      // is any other type.
      StateHandlerView stateView = (StateHandlerView) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHomeBinding((StateHandlerView) rootView, recyclerView, stateView,
          viewPager);
    }
    // Builds the error message from the resource name of the id that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
