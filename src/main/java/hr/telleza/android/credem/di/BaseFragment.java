/*
 * Base fragment that ties a presenter and view binding to the fragment lifecycle. Subclasses
 * supply a layout id and a non-null presenter. The view is inflated and bound in onCreateView and
 * unbound in onDestroyView, while the presenter receives onCreate, onResume, onPause, onStop and
 * onDestroy in step with the fragment. Back presses go to the presenter, and messages go through
 * an injected ToastPresenter.
 */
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

import com.annimon.stream.Optional;

public abstract class BaseFragment extends BaseActivity3 implements BackPressListener {

    protected Context context;
    protected Resources resources;
    ToastPresenter toastPresenter;
    /**
     * Holds the binding for the current view only; it is empty whenever no view exists.
     */
    private Optional<Unbinder> unbinders = Optional.empty();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null layout id yields a null view and no binding. Otherwise the layout is inflated
        // without attaching it to the container, and then bound.
        return Optional.ofNullable(getLayoutId())
                .map(layoutId -> inflateLayout(inflater, container, layoutId))
                .executeIfPresent(this::bindViews)
                .orElse(null);
    }
    private static View inflateLayout(LayoutInflater inflater, ViewGroup container, Integer layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    protected abstract Integer getLayoutId();

    protected final View bindViews(final View fragmentRoot) {
        unbinders = Optional.of(ButterKnife.bind(this, fragmentRoot));
        return fragmentRoot;
    }

    @Override
    public void onStop() {
        getPresenter().onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void onPause() {
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        unbinders.ifPresent(Unbinder::unbind);
        // Reset so that a later onCreateView can bind a fresh view.
        unbinders = Optional.empty();
        super.onDestroyView();
    }

    /**
     * BaseActivity also calls this for each BaseFragment when the activity finishes. The
     * presenter's onDestroy can therefore be reached both from there and from onDestroy below.
     */
    public void releasePresenter() {
        Optional.ofNullable(getPresenter())
                .ifPresent(BasePresenterContract::onDestroy);
    }

    @Override
    public void onDestroy() {
        releasePresenter();

        super.onDestroy();
    }

    @NonNull
    public abstract BasePresenterContract getPresenter();

    @Override
    public boolean handleBackPress() {
        getPresenter().onBackPressed();
        return true;
    }

    protected final void showMessage(int messageId) {
        toastPresenter.showMessage(messageId);
    }
}
