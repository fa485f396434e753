/*
 * Base activity that wires a layout, view binding and a presenter into the Android lifecycle.
 * Subclasses supply the layout id and the presenter. onCreate sets the content view and binds
 * views before calling the presenter's onCreate, and resume, pause and destroy are forwarded to
 * the same presenter. The base context passes through localeWrapper with Locale.ITALIAN before the
 * framework stores it. When the activity finishes, the presenters of child BaseFragments are
 * released as well.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.annimon.stream.Optional;

import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends BaseActivity2 {

    ToastPresenter injector;
    ActiveFragmentChecker navigator;
    protected FragmentManager fragmentManager;
    ListChecker listUtils;
    /**
     * Created in a field initializer, so it already exists when attachBaseContext runs, which is
     * before onCreate.
     */
    private final IdGenerator localeWrapper = new IdGeneratorImpl();

    protected abstract Integer resolveApplication();

    protected abstract BasePresenterContract getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        setupPresenter();
    }

    private void setupLayout() {
        // A null layout id skips both setContentView and view binding.
        Optional.ofNullable(resolveApplication())
                .executeIfPresent(this::setContentView)
                .ifPresent(this::onLayoutReady);
    }

    private void onLayoutReady(Integer layoutId) {
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void setupPresenter() {
        getPresenter().onCreate();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(wrapContext(newBase));
    }

    private Context wrapContext(Context context) {
        return localeWrapper.applyLocale(context, Locale.ITALIAN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before super.onPause, mirroring onResume, where it resumes after
        // super.
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the check returns true the press goes no further; only false falls back to the
        // default behavior.
        if (!navigator.isTopFragmentActive(fragmentManager)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    protected void onDestroy() {
        // Only a finishing activity releases presenters, so a destroy that is not finishing leaves
        // them untouched.
        if (isFinishing()) {
            getPresenter().onDestroy();
            detachFragments();
        }
        super.onDestroy();
    }

    private void detachFragments() {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (listUtils.isEmpty(fragmentList))
            return;
        detachFragment(fragmentList);
    }

    private void detachFragment(List<Fragment> fragmentList) {
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment)
                        .releasePresenter();
            }
        }
    }
}
