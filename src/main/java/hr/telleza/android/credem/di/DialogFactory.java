/*
 * Supplies the ViewVisibilityController that AppModule2 builds from a Context, and resolves that
 * Context from its provider each time a controller is requested.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import hr.telleza.android.credem.utils.view.ViewVisibilityController;

public final class DialogFactory implements Factory<ViewVisibilityController> {
  private final AppModule2 module;
  private final Provider<Context> contextProvider;

  /**
   * Returns the same value as get(), typed as Object.
   */
  public Object obtain() {
    return this.get();
  }

  public DialogFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public ViewVisibilityController get() {
    return provide(this.module, this.contextProvider);
  }

  public static ViewVisibilityController provide(AppModule2 module, Provider<Context> contextProvider) {
    // Context is taken from the provider on each call. AppModule2 then wraps it in a new
    // DefaultViewVisibilityController, so no two calls share a controller.
    return provideViewVisibilityController(module, contextProvider.get());
  }

  /**
   * Static creation route used in place of the constructor; both produce an equivalent factory.
   */
  public static DialogFactory create(AppModule2 module, Provider<Context> contextProvider) {
    return new DialogFactory(module, contextProvider);
  }

  public static ViewVisibilityController provideViewVisibilityController(AppModule2 module, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.viewVisibilityController(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
