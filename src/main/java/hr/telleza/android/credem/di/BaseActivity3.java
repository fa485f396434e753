/*
 * A Fragment base that lazily builds and caches its own ActivityComponent2, then lets each
 * subclass inject itself during onCreate.
 */
package hr.telleza.android.credem.di;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseActivity3 extends Fragment {
    private ActivityComponent2 activityComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivityComponent stores the component before this call, so presenters that are built
        // during injection receive this same cached instance.
        inject(getActivityComponent());
    }

    public ActivityComponent2 getActivityComponent() {
        // A component is built only on the first call; later calls, including those from
        // PresenterModule2, return the cached one.
        if (this.activityComponent == null) {
            this.activityComponent = AppComponents.createActivityComponent2(this, this.getAppComponent().getComponent());
        }
        return this.activityComponent;
    }

    protected abstract void inject(ActivityComponent2 component);

    public BaseActivity2 getAppComponent() {
        // The host activity must be a BaseActivity2; if it is not, Class.cast throws
        // ClassCastException.
        return BaseActivity2.class.cast(this.getActivity());
    }
}
