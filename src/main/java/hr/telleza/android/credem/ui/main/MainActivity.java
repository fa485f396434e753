package hr.telleza.android.credem.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;

import hr.telleza.android.credem.di.ActivityComponent;
import hr.telleza.android.credem.di.AppScope;
import hr.telleza.android.credem.di.BaseActivity;
import hr.telleza.android.credem.di.BasePresenterContract;
import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.di.ScreenCallbacks;
import hr.telleza.android.credem.ui.main.mainnavigation.MainNavigationDrawerAdapter;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationDrawerItem;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationItemProvider;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * Main screen with a navigation drawer.
 */
public final class MainActivity extends BaseActivity
        implements
        MainContract.MainView,
        ScreenCallbacks {

    /**
     * Builds an intent that carries no record, so observeIntent finds nothing to hand to the
     * presenter.
     */
    public static Intent wrapContext(final Context context) {
        return createIntent(context, null);
    }

    public static Intent createIntent(
            final Context context,
            final Record model
    ) {
        final Intent intent = new Intent(context, MainActivity.class);
        // A null model adds no extra, so the activity starts without a record.
        if (model != null) {
            intent.putExtra(
                    MainExtra.EXTRA_KEY,
                    new MainExtra(model)
            );
        }
        return intent;
    }

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.home_activity_drawer_container)
    ViewGroup drawerContainer;

    @BindView(R.id.activity_home_navigation_recycler_view)
    RecyclerView navigationRecyclerView;

    MainNavigationDrawerAdapter navigationAdapter;

    NavigationItemProvider navigationModel;

    MainContract.MainPresenter presenter;

    AppScope navigator2;

    NotificationManager notificationManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start. After a restore the presenter is not restarted and the launch
        // intent is not handled again, so the record is not opened twice.
        if (savedInstanceState == null) {
            presenter.start();
            // start() runs first and shows the default screen, then any record from the intent is
            // shown.
            observeIntent(getIntent(), presenter::handleRecord);
        }

        // The layout manager must be set before bindViews attaches the adapter.
        setupLayout();
        bindViews();
    }

    private void setupLayout() {
        final RecyclerView.LayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        navigationRecyclerView.setLayoutManager(layoutManager);
    }

    private void bindViews() {
        // Setup navigation menu and its callback.
        navigationAdapter.setItems(navigationModel.getItems());
        navigationAdapter.setItemClickListener(this::onNavigationItemSelected);
        navigationRecyclerView.setAdapter(navigationAdapter);
    }

    private void onNavigationItemSelected(final NavigationDrawerItem.ItemType item) {
        presenter.onItemSelected(item);
    }

    @Override
    protected void inject(final ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected Integer resolveApplication() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A record that arrives in a later intent goes to handleNewRecord, not handleRecord.
        observeIntent(intent, presenter::handleNewRecord);
    }

    private void observeIntent(final Intent intent, final Consumer<Record> handle) {
        // Each step passes an empty value on null, so a missing intent, bundle or extra simply
        // skips handle.
        Optional.ofNullable(intent)
                .map(Intent::getExtras)
                .map(bundle -> bundle.getParcelable(MainExtra.EXTRA_KEY))
                .map(MainExtra.class::cast)
                .map(MainActivity::extractModel)
                .ifPresent(handle);
    }

    private static Record extractModel(final MainExtra extra) {
        return extra.model;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch is passed on so the presenter can reset its mac state.
        presenter.onUserInteraction();
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back is consumed and nothing happens. The drawer is not closed
        // here.
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            // dont do anything
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void selectItem(final NavigationDrawerItem.ItemType type) {
        navigationAdapter.setSelectedItem(type);
    }

    @Override
    public void onShow() {
        // Keeps the drawer closed and unopenable by swipe until onHide unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onHide() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void openDrawer() {
        drawerLayout.openDrawer(drawerContainer);
    }

    @Override
    public void clear() {
        // Posted so the drawer opens after the current layout pass and not during it.
        drawerLayout.post(this::openDrawer);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(drawerContainer);
    }

    @Override
    public void onDismiss() {
        // Posted for the same reason as opening, so it runs on the view's message queue.
        drawerLayout.post(this::closeDrawer);
    }

}
