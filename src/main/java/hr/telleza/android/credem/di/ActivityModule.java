/*
 * Holds the BaseActivity3 fragment passed in when createActivityComponent2 builds the component.
 */
package hr.telleza.android.credem.di;

public final class ActivityModule {
  private final BaseActivity3 activity;

  public ActivityModule(BaseActivity3 activity) {
      this.activity = activity;
  }
}
