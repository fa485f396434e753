package hr.telleza.android.credem.ui.main.mainnavigation;

import java.util.List;

/** Provider for the main navigation items. */
public interface NavigationItemProvider {

  /**
   * Returns current items of the navigation.
   *
   * @return current navigation items
   */
  List<NavigationDrawerItem> getItems();
}
