/*
 * Ties the search action view to navigation: expanding it navigates to the search destination, and
 * collapsing it pops one back stack entry, pairing with the expand.
 */
package app.player;

import android.view.MenuItem;

import com.soltenix.live.R;
import com.soltenix.live.activities.MainActivity;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

public final class SearchActionExpandListener implements MenuItem.OnActionExpandListener {
  public final MainActivity activity;

  public SearchActionExpandListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemActionExpand(MenuItem item) {
    // navController is lateinit, so reading it before the activity sets it throws here.
    NavController navController = this.activity.navController;
    if (navController == null) {
      Intrinsics.throwUninitializedPropertyAccessException("navController");
      throw null;
    }
    navController.navigate(R.id.search, null, null);
    // Returning true lets the expansion go ahead; the collapse handler below does the same.
    return true;
  }

  @Override
  public final boolean onMenuItemActionCollapse(MenuItem item) {
    NavController navController = this.activity.navController;
    if (navController == null) {
      Intrinsics.throwUninitializedPropertyAccessException("navController");
      throw null;
    }
    navController.popBackStack();
    return true;
  }
}
