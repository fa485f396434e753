/*
 * Base activity that builds its ActivityComponent lazily and passes it to the subclass's inject
 * method during onCreate. Injection runs after super.onCreate, so platform setup has already
 * finished.
 */
package hr.telleza.android.credem.di;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import hr.telleza.android.credem.application.MTokenApplication;

public abstract class BaseActivity2 extends AppCompatActivity {

    private ActivityComponent component;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        inject(getComponent());
    }


    protected abstract void inject(ActivityComponent component);


    public ActivityComponent getComponent() {

        // The component is built once per activity instance and reused on later calls, including
        // calls from subclasses after onCreate.
        if (component == null) {

            component = AppComponents.createActivityComponent(this, resolveApplication());
        }

        return component;
    }


    private MTokenApplication resolveApplication() {

        return MTokenApplication.from(this);
    }


    public FragmentManager getFragmentActivity() {

        return getSupportFragmentManager();
    }

}
