/*
 * Splash screen fragment that hands its optional launch Record to the presenter as soon as the
 * fragment is created. createWithArgs wraps the Record in the private Parcelable SplashArgs and
 * stores it under KEY_EXTRAS. onCreate unwraps it and calls presenter.onArgs, or calls
 * presenter.onContinue when nothing is stored. The package-visible presenter field is set through
 * SplashFragmentInjector, and bindPresenter dereferences it, so it must be non-null once
 * super.onCreate returns.
 */
package hr.telleza.android.credem.di;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;

import hr.telleza.android.credem.di.SplashContracts.SplashPresenter;
import hr.telleza.android.credem.di.SplashContracts.SplashView;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class SplashFragment extends BaseFragment implements SplashView {

    /**
     * FragmentNavigator2 uses this tag when it replaces the container with a splash fragment.
     */
    public static final String FRAGMENT_TAG = "arr";

    private static final String KEY_EXTRAS = "key_extras";

    SplashPresenter presenter;

    ////////////////////////////////////////////// Public interface //////////////////////////////////////////////

    public static SplashFragment create() {
        return new SplashFragment();
    }

    public static SplashFragment createWithArgs(Record args) {
        final Bundle data = new Bundle();
        // SplashArgs writes the Record with writeSerializable, so saving the arguments depends on
        // Record being Serializable.
        data.putParcelable(KEY_EXTRAS, new SplashArgs(args));

        final SplashFragment fragment = new SplashFragment();
        fragment.setArguments(data);
        return fragment;
    }

    ////////////////////////////////////////////// Lifecycle //////////////////////////////////////////////

    @Override
    public void onCreate(final Bundle savedInstanceState_) {
        super.onCreate(savedInstanceState_);
        bindPresenter();
    }

    private void bindPresenter() {
        // A null Bundle or a missing parcel leads to onContinue. A parcel holding a null Record
        // also leads there, because map turns a null result into an empty Optional.
        Optional.ofNullable(getArguments())
                .map(SplashFragment::getArgsParcel)
                .map(SplashArgs.class::cast)
                .map(SplashFragment::extractArgs)
                .executeIfPresent(presenter::onArgs)
                .executeIfAbsent(presenter::onContinue);
    }

    private static Object getArgsParcel(final Bundle bundle) {
        return bundle.getParcelable(KEY_EXTRAS);
    }

    private static Record extractArgs(final SplashArgs parcel) {
        return parcel.args;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void inject(final ActivityComponent2 component) {
        component.inject(this);
    }

    private static final class SplashArgs implements Parcelable {

        /**
         * Parcelable requires CREATOR so the framework can rebuild SplashArgs when the fragment's
         * arguments are restored.
         */
        public static final Creator<SplashArgs> CREATOR = new Creator<SplashArgs>() {
            @Override
            public SplashArgs createFromParcel(final Parcel source) {
                return new SplashArgs(source);
            }

            @Override
            public SplashArgs[] newArray(final int size) {
                return new SplashArgs[size];
            }
        };

        private final Record args;

        private SplashArgs(final Record args) {
            this.args = args;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Only the Record is written, and the Parcel constructor reads it back from that
            // single slot.
            dest.writeSerializable(args);
        }

        /**
         * Called through CREATOR; the cast assumes the parcel was written by writeToParcel.
         */
        protected SplashArgs(final Parcel parcel) {
            this.args = (Record) parcel.readSerializable();
        }
    }

}
