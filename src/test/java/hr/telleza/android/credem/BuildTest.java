package hr.telleza.android.credem;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Toast;
import hr.telleza.android.credem.di.ToastPresenterImpl;
import hr.telleza.android.mtoken.credem.bancaeuro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The build's resources reach the app's code under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void toastShowsAnAppString() {
        Application app = RuntimeEnvironment.getApplication();
        new ToastPresenterImpl(app).showMessage(R.string.app_name);
        assertEquals(app.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
