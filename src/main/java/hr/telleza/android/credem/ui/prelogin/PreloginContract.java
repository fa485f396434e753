/*
 * Defines the prelogin screen's view and presenter roles; the view adds no methods of its own, and
 * the presenter's five calls are the entry points that PreloginActivity uses.
 */
package hr.telleza.android.credem.ui.prelogin;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.Record;

import java.util.Map;

public final class PreloginContract {
	public interface View extends MvpView {
	}

	public interface Presenter extends BasePresenterContract {
		void showCredentials(Record request);
		void loadPreloginData(Map<String, String> extras);
		/**
		 * forceShow only changes the target screen in some routing branches; see
		 * PreloginPresenter.routeView.
		 */
		void loadPreloginDataWithCredentials(Map<String, String> extras, Record request, boolean forceShow);
		void checkAndShowCredentials(Map<String, String> extras);
		void refreshSession();
	}
}
