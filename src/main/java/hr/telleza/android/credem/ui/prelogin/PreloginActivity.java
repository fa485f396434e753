/*
 * Decides where the app goes before login, handing the work to the presenter once per fresh start
 * and again on every new intent. The presenter receives the intent's extras, read as a string map,
 * plus an optional PreloginExtras parcel that holds a Record and a forceShow flag. On a fresh
 * start, a parcel selects loadPreloginDataWithCredentials and no parcel selects loadPreloginData.
 * On a later intent, a parcel holding a non-null Record is shown straight away; otherwise the map
 * is checked for credentials. Any user interaction asks the presenter to refresh the session.
 */
package hr.telleza.android.credem.ui.prelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import hr.telleza.android.credem.di.ActivityComponent;
import hr.telleza.android.credem.di.BaseActivity;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.IntentExtrasReader;
import com.annimon.stream.Optional;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

import java.util.Map;

/*
    Prelogin activity has two modes:
    - with extras - when Prelogin activity started through createIntent
    - without extras - when Prelogin activity started without them
*/
public final class PreloginActivity extends BaseActivity implements PreloginContract.View {

	/**
	 * Assigned from outside through PreloginActivityInjector, so it must be set before onCreate
	 * runs setupLayout.
	 */
	PreloginContract.Presenter presenter;

	/**
	 * Turns an intent's extras into the string map passed to the presenter; it must also be set
	 * before onCreate.
	 */
	IntentExtrasReader intentParser;

	/**
	 * Intents built here always carry forceShow true along with the given request.
	 */
	public static Intent createIntent(Context context, Record request) {
		return buildIntent(context, request, true);
	}

	/**
	 * The request is null here, but a PreloginExtras parcel is still attached, so the activity
	 * takes the with-extras branch with forceShow set to checkForHiddenUser.
	 */
	public static Intent createIntent(Context context, boolean checkForHiddenUser) {
		return buildIntent(context, null, checkForHiddenUser);
	}

	private static Intent buildIntent(Context context, Record request, boolean forceShow) {
		// The parcel goes under "key_extras", the same key that getExtrasParcelable reads back.
		final Bundle bundle = new Bundle();
		bundle.putParcelable(
				"key_extras",
				new PreloginExtras(request, forceShow)
		);

		final Intent intent = new Intent(context, PreloginActivity.class);
		intent.putExtras(bundle);

		return intent;
	}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is recreated from saved state, setup is skipped so the presenter is
        // not asked to load and navigate a second time.
        if (savedInstanceState == null) {
            setupLayout();
        }
    }

    private void setupLayout() {
        // Read before the Optional chain so that both branches get the same map.
        final Map<String, String> extras = intentParser.readExtras(getIntent());

        // Each step that yields null leaves the Optional empty, so an intent with no extras bundle
        // or no "key_extras" entry falls through to onNoExtras; only one of the two callbacks
        // runs.
        Optional.of(getIntent())
	        .map(Intent::getExtras)
	        .map(PreloginActivity::getExtrasParcelable)
	        .map(PreloginExtras.class::cast)
            .executeIfPresent(preloginExtras -> onExtrasLoaded(extras, preloginExtras))
            .executeIfAbsent(() -> onNoExtras(extras));
    }

	private void onExtrasLoaded(Map<String, String> extras, PreloginExtras preloginExtras) {
		presenter.loadPreloginDataWithCredentials(extras, preloginExtras.request, preloginExtras.forceShow);
	}

    private void onNoExtras(Map<String, String> extras) {
        presenter.loadPreloginData(extras);
    }

    @Override
    protected Integer resolveApplication() {
        return R.layout.activity_prelogin;
    }

    @Override
    protected BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Trace: an intent from createIntent(context, false) carries a parcel whose request is
        // null, so getCredentials yields null, the chain empties, and handleNewIntent checks the
        // raw extras map instead.
        Optional.of(intent)
	        .map(Intent::getExtras)
	        .map(PreloginActivity::getExtrasParcelable)
	        .map(PreloginExtras.class::cast)
	        .map(PreloginActivity::getCredentials)
	        .executeIfPresent(this::showCredentials)
            .executeIfAbsent(() -> handleNewIntent(intent));
    }

	private void handleNewIntent(Intent intent) {
		handleIntentParams(intent);
	}

	private void showCredentials(Record credentials) {
		presenter.showCredentials(credentials);
	}

	/**
	 * Nothing happens here unless the presenter finds credentials in the map.
	 */
	private void handleIntentParams(Intent intent) {
		final Map<String, String> extras = intentParser.readExtras(intent);
		presenter.checkAndShowCredentials(extras);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Runs on each touch, key or trackball event the activity receives, so every interaction
		// triggers a session refresh.
		presenter.refreshSession();
	}

	/**
	 * Returns null when the key is absent, which empties the Optional chain in the callers.
	 */
	private static Object getExtrasParcelable(final Bundle extras) {
		return extras.getParcelable("key_extras");
	}

	private static Record getCredentials(final PreloginExtras preloginExtras) {
		return preloginExtras.request;
	}
}
