/*
 * Only holds the Module and Repository2 given at construction, and adds nothing to the memberless
 * ServiceFactory2 interface.
 */
package hr.telleza.android.credem.di;

public final class ClientModule implements ServiceFactory2 {

    private final Module sourceModule;

    private final Repository2 settingsModule;


    public ClientModule(Module sourceModule, Repository2 settingsModule) {
        this.sourceModule = sourceModule;
        this.settingsModule = settingsModule;
    }

}
