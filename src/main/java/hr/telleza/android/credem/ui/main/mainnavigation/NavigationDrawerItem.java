/*
 * Immutable description of one drawer entry: its ItemType, its text resource id and its icon
 * selector resource id. The adapter reads these fields to bind a row, and equals and hashCode take
 * all three fields into account.
 */
package hr.telleza.android.credem.ui.main.mainnavigation;

/** View model used to configure and bind data into navigation drawer items. */
public final class NavigationDrawerItem {

  public final ItemType type;

  public final int textResource;

  public final int iconSelectorResource;


  public NavigationDrawerItem(
      final ItemType type,
      final int textResource,
      final int iconSelectorResource) {
    this.type = type;
    this.textResource = textResource;
    this.iconSelectorResource = iconSelectorResource;
  }

  @Override
  public boolean equals(final Object o) {
    // self check
    if (this == o) {
      return true;
    }
    // null check
    if (o == null) {
      return false;
    }
    // type check and cast
    if (getClass() != o.getClass()) {
      return false;
    }
    final NavigationDrawerItem that = (NavigationDrawerItem) o;
    // field comparison
    if (textResource != that.textResource) {
      return false;
    }
    if (iconSelectorResource != that.iconSelectorResource) {
      return false;
    }
    return (type == that.type);
  }

  @Override
  public int hashCode() {
    // A null type adds 0. Example: for a type hash of h, text 2 and icon 5, the result is 31 * (31
    // * h + 2) + 5.
    int result = type != null ? type.hashCode() : 0;
    result = 31 * result + textResource;
    result = 31 * result + iconSelectorResource;
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("NavigationDrawerItemViewModel{");
    sb.append("type=").append(type);
    sb.append(", textResource=").append(textResource);
    sb.append(", iconSelectorResource=").append(iconSelectorResource);
    sb.append('}');
    return sb.toString();
  }


  /**
   * The shown provider lists only OTP, MAC, SETTINGS and LOG_OUT. QR and NONE are defined here but
   * are not in that list.
   */
  public enum ItemType {
    OTP,
    QR,
    MAC,
    SETTINGS,
    LOG_OUT,
    NONE
  }
}
