/*
 * Renders the settings screen and forwards its taps to the presenter. Collaborator fields are
 * assigned through SettingsFragmentInjector and view fields through SettingsFragment_ViewBinding.
 * The presenter then calls showSettings to fill the text views and show or hide the biometrics
 * section. When a PIN change is refused, it calls showBiometricsChangePinAlert instead.
 */
package hr.telleza.android.credem.ui.main.settings;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hr.telleza.android.credem.di.ActivityComponent2;
import hr.telleza.android.credem.di.AnimationFactory;
import hr.telleza.android.credem.di.BaseFragment;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.DialogFactory2;
import hr.telleza.android.credem.ui.main.settings.SettingsContract.SettingsPresenter;
import hr.telleza.android.credem.ui.main.settings.SettingsContract.SettingsView;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class SettingsFragment extends BaseFragment implements SettingsView {
    public static final String TAG = "SettingsFragment";

    /**
     * Assigned by SettingsFragmentInjector, not here, so it stays null until that setter has run.
     */
    SettingsPresenter presenter;

    ViewVisibilityController visibilityHelper;

    /**
     * Despite its name this holds a DialogFactory2; only its no-op click listener is used, for the
     * alert's OK button.
     */
    DialogFactory2 dialogClickListener;

    AnimationFactory animationFactory;

    @BindView(R.id.includeable_toolbar)
    Toolbar toolbar;

    @BindView(R.id.fragment_settings_biometrics_container)
    ViewGroup biometricsContainer;

    @BindView(R.id.fragment_settings_biometrics_switch)
    Switch biometricsSwitch;

    @BindView(R.id.fragment_settings_token_serial_number_text_view)
    TextView tokenSerialNumberTextView;

    @BindView(R.id.fragment_settings_version_text_view)
    TextView versionTextView;

    @BindView(R.id.fragment_settings_version_date_text_view)
    TextView versionDateTextView;

    @BindView(R.id.fragment_settings_device_text_view)
    TextView deviceTextView;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void inject(ActivityComponent2 activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated; setupToolbar dereferences the toolbar field, which is
        // null until SettingsFragment_ViewBinding assigns it.
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.settings_screen_toolbar_title);
        toolbar.setNavigationIcon(R.drawable.btn_menu);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    @Override
    public void showSettings(SettingsViewModel viewModel) {
        // All four texts are set on every call, so each reload from the presenter overwrites the
        // previous values.
        tokenSerialNumberTextView.setText(viewModel.tokenSerialNumber);
        versionTextView.setText(viewModel.version);
        versionDateTextView.setText(viewModel.versionDate);
        deviceTextView.setText(viewModel.deviceModel);

        // When false the container is hidden and tokenSecuredWithBiometrics is ignored for this
        // call.
        if (viewModel.biometricsAvailable) {
            visibilityHelper.show(biometricsContainer);
            // setChecked changes the state without a click, so it does not trigger the OnClick
            // handlers below.
            biometricsSwitch.setChecked(viewModel.tokenSecuredWithBiometrics);

            // show the switch with an animation only while it is not visible yet
            if (biometricsSwitch.getVisibility() != View.VISIBLE) {
                visibilityHelper.show(biometricsSwitch);
                biometricsSwitch.startAnimation(animationFactory.createAnimation());
            }
        } else {
            visibilityHelper.hide(biometricsContainer);
        }
    }

    @Override
    public void showBiometricsChangePinAlert() {
        // The dialog is not cancelable, so it can only be closed through the OK button, whose
        // listener comes from DialogFactory2.
        new AlertDialog.Builder(context)
                .setTitle(R.string.attention)
                .setMessage(R.string.settings_screen_unable_to_change_pin_due_to_biometrics_alert_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, dialogClickListener.getNoOpClickListener())
                .show();
    }

    /**
     * The View argument is unused; it only matches the toolbar click listener's signature.
     */
    private void onNavigationClicked(View parent) {
        presenter.onNavigationClicked();
    }

    /**
     * Container taps and switch taps both call onSuccessAcknowledged, which navigates to
     * biometrics settings.
     */
    @OnClick(R.id.fragment_settings_biometrics_container)
    void onBiometricsContainerClicked() {
        presenter.onSuccessAcknowledged();
    }

    @OnClick(R.id.fragment_settings_biometrics_switch)
    void onBiometricsSwitchClicked() {
        presenter.onSuccessAcknowledged();
    }

    /**
     * The presenter re-reads the biometrics status before choosing between the PIN change screen
     * and the alert.
     */
    @OnClick(R.id.fragment_settings_change_pin_section_container)
    void onChangePINClicked() {
        presenter.onChangePinClicked();
    }

    @OnClick(R.id.fragment_settings_privacy_policy_container)
    void onPrivacyPolicyClicked() {
        presenter.onPrivacyPolicyClicked();
    }
}
