/*
 * Visibility and soft-input operations on views. Each takes one required view plus any number of
 * further ones, so no call can pass zero views.
 */
package hr.telleza.android.credem.utils.view;

import android.view.View;
import android.widget.EditText;

public interface ViewVisibilityController {

    void show(final View first, final View... rest);

    void hide(final View first, final View... rest);

    void fadeIn(final View first, final View... rest);

    void fadeOut(final View first, final View... rest);

    void suppressSoftInput(final EditText first, final EditText... rest);

}
