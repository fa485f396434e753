package hr.telleza.android.credem.di;

import android.os.Bundle;

/**
 * Activity base that builds its component lazily and injects it during creation.
 */
public abstract class BaseActivity3 extends android.support.v4.app.h {
    private ActivityComponent2 activityComponent;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        inject(getActivityComponent());
    }

    /**
     * Created once and cached; later calls, including presenter providers, reuse the same
     * component.
     */
    public ActivityComponent2 getActivityComponent() {
        if (this.activityComponent == null) {
            this.activityComponent = AppComponents.createActivityComponent2(this, this.getAppComponent().getComponent());
        }
        return this.activityComponent;
    }

    protected abstract void inject(ActivityComponent2 component);

    /**
     * The cast throws if the value is not a BaseActivity2.
     */
    public BaseActivity2 getAppComponent() {
        return BaseActivity2.class.cast(this.o());
    }
}
