package hr.telleza.android.credem.ui.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * Finds the three drawer views in the source view and stores them in the activity fields. Method a
 * clears them again.
 */
public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerContainer = Utils.findRequiredViewAsType(source, R.id.home_activity_drawer_container, "field 'drawerContainer'", ViewGroup.class);
    target.navigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_home_navigation_recycler_view, "field 'navigationRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice is an error. The target is nulled first, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.drawerContainer = null;
    target.navigationRecyclerView = null;
  }
}
