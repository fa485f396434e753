package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base that binds views to the inflated root and forwards lifecycle steps to the
 * presenter.
 */
public abstract class BaseFragment extends BaseActivity3 implements BackPressListener {

    protected Context context;
    protected Resources resources;
    ToastPresenter navigator;
    private Maybe<Unbinder> unbinders = Maybe.empty();

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null layout id gives no view and no binding.
        return Maybe.ofNullable(getLayoutId())
                .map(layoutId -> inflateLayout(inflater, container, layoutId))
                .peek(this::bindViews)
                .orElse(null);
    }
    private static View inflateLayout(LayoutInflater inflater, ViewGroup container, Integer layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    protected abstract Integer getLayoutId();

    protected final View bindViews(final View fragmentRoot) {
        unbinders = Maybe.of(ButterKnife.bind(this, fragmentRoot));
        return fragmentRoot;
    }

    @Override
    public void P_() {
        getPresenter().onStop();
        super.P_();
    }

    @Override
    public void z() {
        super.z();
        getPresenter().onResume();
    }

    @Override
    public void a() {
        getPresenter().onPause();
        super.a();
    }

    @Override
    public void X_() {
        // Unbinds once and resets to empty, so a second call does nothing.
        unbinders.ifPresent(Unbinder::unbind);
        unbinders = Maybe.empty();
        super.X_();
    }

    public void releasePresenter() {
        Maybe.ofNullable(getPresenter())
                .ifPresent(BasePresenterContract::onDestroy);
    }

    @Override
    public void y_() {
        // The presenter can be destroyed both here and from BaseActivity.onDestroy.
        releasePresenter();

        super.y_();
    }

    @NonNull
    public abstract BasePresenterContract getPresenter();

    @Override
    public boolean handleBackPress() {
        getPresenter().onBackPressed();
        // Always reports the back press as handled.
        return true;
    }

    protected final void navigateTo(int pageAction) {
        navigator.showMessage(pageAction);
    }
}
