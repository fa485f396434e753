/*
 * Shows the prelogin settings screen: a toolbar with a back arrow over four text views for the
 * token serial number, app version, version date and device. The inject hook passes the fragment
 * to the activity component, and presenter and textViewHelper are package-private so
 * PreloginSettingsFragmentInjector can assign them, while the view binding fills the widgets. The
 * presenter later calls showInfo with the gathered values, and the back arrow forwards to the
 * presenter's onBackPressed.
 */
package hr.telleza.android.credem.ui.prelogin.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class PreloginSettingsFragment extends BaseFragment implements PreloginSettingsContract.View2 {

    public static final String TAG = "PreloginSettingsFragment";

    /**
     * Receives the back-arrow click and is exposed through getPresenter, so it must be assigned
     * before the toolbar can be clicked.
     */
    PreloginSettingsContract.Presenter presenter;
    ViewVisibilityController textViewHelper;

    @BindView(R.id.includeable_toolbar)                               Toolbar  toolbar;
    @BindView(R.id.fragment_prelogin_settings_token_serial_number_text_view) TextView tokenSerialNumberTextView;
    @BindView(R.id.fragment_prelogin_settings_version_text_view)             TextView versionTextView;
    @BindView(R.id.fragment_prelogin_settings_version_date_text_view)        TextView versionDateTextView;
    @BindView(R.id.fragment_prelogin_settings_device_text_view)              TextView deviceTextView;

    public static PreloginSettingsFragment newInstance() {
        return new PreloginSettingsFragment();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_prelogin_settings;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setTitle(R.string.settings_screen_toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The method reference sends every navigation click to onBackClicked, which ignores the
        // clicked view.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(final View view) {
        presenter.onBackPressed();
    }

    @Override
    public BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void inject(final ActivityComponent2 component) {
        component.inject(this);
    }

    @Override
    public void showInfo(final PreloginSettingsInfo info) {
        tokenSerialNumberTextView.setText(info.tokenSerialNumber);
        versionTextView.setText(info.version);
        versionDateTextView.setText(info.versionDate);
        deviceTextView.setText(info.device);
        // The texts are set before fadeIn so the four views appear with their final values rather
        // than fading in empty or with old text.
        textViewHelper.fadeIn(tokenSerialNumberTextView, versionTextView, versionDateTextView, deviceTextView);
    }
}
