/*
 * Looks up and holds the views of the main screen's layout. inflate builds the layout and passes
 * its root to bind, which finds each required child by id and hands them all to the constructor;
 * getRoot returns the drawer that is the layout's root. The lookups run in a fixed order and stop
 * at the first missing view, throwing an exception that names its id, so a binding made by bind
 * has every field set.
 */
package com.soltenix.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.soltenix.live.R;

/**
 * Binding for activity_main. Its root is the DrawerLayout, exposed again as drawerLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bannerLy;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout bannerLy, @NonNull BottomNavigationView bottomNav, @NonNull FragmentContainerView navHostFragment, @NonNull NavigationView navView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bannerLy = bannerLy;
    this.bottomNav = bottomNav;
    // drawerLayout is the same object as rootView, since the layout's root is the drawer itself
    // and needs no lookup.
    this.drawerLayout = rootView;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so parent only supplies layout params; it is
    // added afterwards only on request, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that lookup's id,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.banner_ly;
      FrameLayout bannerLy = ViewBindings.findChildViewById(rootView, id);
      if (bannerLy == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a DrawerLayout; any other type throws
      // ClassCastException here.
      return new ActivityMainBinding((DrawerLayout) rootView, bannerLy, bottomNav, navHostFragment, navView, toolbar);
    }
    // If bottom_nav is missing, id is R.id.bottom_nav and the message ends in its full resource
    // name, such as com.soltenix.live:id/bottom_nav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
