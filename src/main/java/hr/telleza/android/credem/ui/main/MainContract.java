package hr.telleza.android.credem.ui.main;

import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.MvpView;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationDrawerItem;

/**
 * Holds the view and presenter interfaces for the main screen.
 */
public final class MainContract {

    /**
     * MVP View.
     */
    public interface MainView extends MvpView {

        /**
         * Selects navigation item.
         *
         * @param item navigation item
         */
        void selectItem(NavigationDrawerItem.ItemType item);
    }

    /**
     * MVP Presenter
     */
    public interface MainPresenter extends BasePresenterContract {

        /**
         * Called for the record in the launch intent, and only on a fresh start.
         */
        void handleRecord(Record model);

        /**
         * Called for a record that arrives in a later intent.
         */
        void handleNewRecord(Record model);

        /**
         * Handle user interaction.
         */
        void onUserInteraction();

        /**
         * Shows default page.
         */
        void start();

        /**
         * Handles navigation item selection.
         *
         * @param item navigation item
         */
        void onItemSelected(NavigationDrawerItem.ItemType item);
    }
}
