/*
 * Only holds the ServiceFactory2 and UserDao passed in at construction; it adds no behaviour to
 * ServiceLocator.
 */
package hr.telleza.android.credem.di;

public final class ComponentModule implements ServiceLocator {

    private final ServiceFactory2 serviceFactory;

    private final UserDao lifecycle;

    public ComponentModule(ServiceFactory2 serviceFactory, UserDao lifecycle) {
        this.serviceFactory = serviceFactory;
        this.lifecycle = lifecycle;
    }

}
