/*
 * Supplies the fixed drawer entries in this display order: OTP, MAC, SETTINGS and LOG_OUT. The
 * list is built once in a static initializer and wrapped as unmodifiable. Each getItems call
 * returns a fresh copy.
 */
package hr.telleza.android.credem.ui.main.mainnavigation;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Implementation of the navigation items' provider. */
public final class NavigationItems implements NavigationItemProvider {

  private static final List<NavigationDrawerItem> ITEMS;

  static {
    final List<NavigationDrawerItem> items = new ArrayList<>();
    items.add(
        new NavigationDrawerItem(
            NavigationDrawerItem.ItemType.OTP,
            R.string.navigation_drawer_otp_item_text,
            R.drawable.navigation_menu_item_otp_selector));
    items.add(
        new NavigationDrawerItem(
            NavigationDrawerItem.ItemType.MAC,
            R.string.navigation_drawer_mac_item_text,
            R.drawable.navigation_menu_item_mac_selector));
    items.add(
        new NavigationDrawerItem(
            NavigationDrawerItem.ItemType.SETTINGS,
            R.string.navigation_drawer_settings_item_text,
            R.drawable.navigation_menu_item_settings_selector));
    items.add(
        new NavigationDrawerItem(
            NavigationDrawerItem.ItemType.LOG_OUT,
            R.string.navigation_drawer_log_out_item_text,
            R.drawable.navigation_menu_item_log_out_selector));
    ITEMS = Collections.unmodifiableList(items);
  }

  @Override
  public List<NavigationDrawerItem> getItems() {
    // The copy is mutable, so callers may change it without affecting ITEMS. The item objects
    // themselves are shared, which is harmless because all their fields are final.
    return new ArrayList<>(ITEMS);
  }
}
