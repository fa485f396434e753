/*
 * Connects one navigation drawer row's views to its MainNavigationDrawerAdapter.ViewHolder and
 * wires the row's root click to onRootViewClicked. The constructor looks up the icon, text and
 * delimiter views by id and stores them in the holder. unbind clears those fields and removes the
 * click listener, and it may run only once per binding.
 */
package hr.telleza.android.credem.ui.main.mainnavigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class MainNavigationDrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainNavigationDrawerAdapter.ViewHolder target;

    private View rootView;

    public MainNavigationDrawerAdapter$ViewHolder_ViewBinding(final MainNavigationDrawerAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_adapter_item_icon, "field 'iconImageView'", ImageView.class);
        target.itemText = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_adapter_item_text, "field 'itemText'", TextView.class);
        target.bottonVerticalDelimiter = Utils.findRequiredView(source, R.id.navigation_drawer_adapter_item_bottom_vertical_delimiter, "field 'bottonVerticalDelimiter'");
        // The root view is only a click target and gets no holder field, so it is kept in rootView
        // for unbind to detach its listener.
        view = Utils.findRequiredView(source, R.id.navigation_drawer_adapter_item_root_view, "method 'onRootViewClicked'");
        rootView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches the holder only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MainNavigationDrawerAdapter.ViewHolder target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconImageView = null;
        target.itemText = null;
        target.bottonVerticalDelimiter = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
