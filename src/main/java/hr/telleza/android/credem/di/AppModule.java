/*
 * Holds one BaseActivity2 and builds from it the objects the component injects. The activity
 * serves as the Context and as the source of the FragmentManager, and the other methods construct
 * concrete implementations around the values the factories pass in. No method caches its result:
 * each call creates a new object or reads the activity again, so any sharing comes from the
 * DoubleCheck providers in AppComponentImpl. Exposed lists the accessors the component itself
 * implements.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import hr.telleza.android.credem.ui.main.mainnavigation.NavigationDrawerItem;
import hr.telleza.android.credem.ui.main.mainnavigation.MainNavigationDrawerAdapter;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationItemProvider;
import hr.telleza.android.credem.ui.main.mainnavigation.NavigationItems;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;

/**
 * Dagger app module
 */
public final class AppModule {

    private final BaseActivity2 component;

    public AppModule(BaseActivity2 activity) {
        this.component = activity;
    }

    ActiveFragmentChecker createNavigator() {
        return new TopFragmentChecker();
    }

    /**
     * The activity itself is returned as the Context, so every Context-based object here is made
     * from that activity.
     */
    Context getContext() {
        return component;
    }

    android.support.v4.app.FragmentManager getFragmentActivity() {
        return component.getFragmentActivity();
    }

    AppScope createAppScope(Context context) {
        return new AppScopeImpl(context);
    }

    DialogFactory2 createDialogFactory(Context context, Resources resources,
                             TelephonyHelper helper) {
        return new DialogFactoryImpl(context, resources, helper);
    }

    KeyboardHost createKeyboard(InputMethodManager inputMethodManager) {
        return new KeyboardHostImpl(inputMethodManager);
    }

    LayoutInflater createLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    FragmentNavigator createFragmentNavigator(android.support.v4.app.FragmentManager fragmentManager,
                                              ListChecker listChecker, Resources resources) {
        // The navigator also receives the activity itself, in addition to the fragment manager
        // passed in.
        return new FragmentNavigator2(component, fragmentManager, listChecker, resources);
    }

    NavigationItemProvider createNavigationFactory() {
        return new NavigationItems();
    }

    MainNavigationDrawerAdapter createMainNavigationDrawerAdapter(LayoutInflater layoutInflater,
                                                                  ListChecker listChecker, Resources resources,
            ViewVisibilityController viewHelper) {
        // The drawer adapter is always created with ItemType.OTP as its item type.
        return new MainNavigationDrawerAdapter(
                layoutInflater, listChecker, resources, viewHelper, NavigationDrawerItem.ItemType.OTP);
    }

    ToastPresenter createDataProvider(Context context) {
        return new ToastPresenterImpl(context);
    }

    AnimationFactory createAnimationFactory(Context context) {
        return new FadeInAnimationFactory(context);
    }

    InputMethodManager createInputMethodManager(Context context) {
        // The cast is needed because getSystemService returns Object when it is given a string
        // service name.
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Dagger app module exposed components
     */
    public interface Exposed {
        FragmentNavigator fragmentNavigator();

        ToastPresenter toastPresenter();

        DialogFactory2 dialogFactory();

        Context context();

        AnimationFactory animationFactory();
    }
}
