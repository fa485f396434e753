/*
 * Shows the navigation drawer entries in a RecyclerView and reports which entry type the user
 * tapped. setItems copies the entries into the adapter's own list, and every bind reads that list,
 * styling the row by comparing its type with selectedItem. A tap goes from the ViewHolder's root
 * view to its ClickHandler, then to ClickForwarder, then to the optional ItemClickListener. Each
 * setter calls notifyDataSetChanged so that every visible row is bound again with the new state.
 */
package hr.telleza.android.credem.ui.main.mainnavigation;

import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;

import hr.telleza.android.credem.di.ListChecker;
import hr.telleza.android.credem.utils.view.ViewVisibilityController;
import hr.telleza.android.mtoken.credem.bancaeuro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation drawer adapter
 */
public final class MainNavigationDrawerAdapter extends RecyclerView.Adapter<MainNavigationDrawerAdapter.ViewHolder> {

    private final Resources resources;

    private final LayoutInflater inflater;

    private final ListChecker positionChecker;

    private final ViewVisibilityController visibilityHelper;

    private final List<NavigationDrawerItem> items = new ArrayList<>();

    /**
     * One shared forwarder serves all holders. It reads selectionSubject when a click happens, so
     * a listener set after binding is still reached.
     */
    private final ViewHolder.ClickHandler itemClickListener = new ClickForwarder();

    /**
     * Compared by identity with each item's type. If no item has this type, no row is highlighted.
     */
    private NavigationDrawerItem.ItemType selectedItem;

    /**
     * Stays empty until setItemClickListener is called, and taps before that are ignored.
     */
    private Optional<ItemClickListener> selectionSubject = Optional.empty();


    public MainNavigationDrawerAdapter(final LayoutInflater inflater, final ListChecker positionChecker,
                                final Resources resources, final ViewVisibilityController visibilityHelper,
                                final NavigationDrawerItem.ItemType selectedItem) {
        this.inflater = inflater;
        this.positionChecker = positionChecker;
        this.resources = resources;
        this.visibilityHelper = visibilityHelper;
        this.selectedItem = selectedItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.navigation_drawer_adapter_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final NavigationDrawerItem itemViewModel = items.get(position);
        // positionChecker decides whether this row counts as the last one, which controls the
        // delimiter below.
        applyItem(viewHolder, itemViewModel, positionChecker.isLastIndex(items, position));
    }

    private void applyItem(final ViewHolder viewHolder, final NavigationDrawerItem itemViewModel,
                           boolean isLastItem) {
        // Storing the item here lets a later tap read the item currently bound to this holder,
        // even after the holder is recycled for another position.
        viewHolder.itemSource = Optional.of(itemViewModel);
        viewHolder.clickHandler = itemClickListener;
        viewHolder.iconImageView.setImageResource(itemViewModel.iconSelectorResource);
        // Example: with selectedItem OTP and items OTP, MAC, SETTINGS and LOG_OUT, only row 0 gets
        // the selected icon state and the selected text colour. The other three use the idle
        // colour.
        viewHolder.iconImageView.setSelected(itemViewModel.type == selectedItem);
        viewHolder.itemText.setText(itemViewModel.textResource);
        viewHolder.itemText.setTextColor(ResourcesCompat.getColor(resources, itemViewModel.type == selectedItem
                ? R.color.navigation_drawer_adapter_item_selected_text_color
                : R.color.navigation_drawer_adapter_item_idle_text_color, null));
        // The delimiter is shown only on the row judged last and is hidden on all others. The
        // explicit hide is needed because recycled holders may still show it from a previous bind.
        if (isLastItem) {
            visibilityHelper.show(viewHolder.bottonVerticalDelimiter);
        } else {
            visibilityHelper.hide(viewHolder.bottonVerticalDelimiter);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(final ItemClickListener itemClickListener) {
        // Optional.of rejects null, so this cannot be used to clear the listener.
        this.selectionSubject = Optional.of(itemClickListener);
        notifyDataSetChanged();
    }

    public void setItems(final List<NavigationDrawerItem> items) {
        // The caller's list is copied, so later changes to it do not reach the adapter until
        // setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectedItem(final NavigationDrawerItem.ItemType selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * A holder that was never bound does nothing when tapped, because this no-op handler stays
         * in place until applyItem replaces it.
         */
        private static final ClickHandler defaultClickHandler = ViewHolder::noOpSelection;

        @BindView(R.id.navigation_drawer_adapter_item_icon) ImageView iconImageView;

        @BindView(R.id.navigation_drawer_adapter_item_text) TextView itemText;

        @BindView(R.id.navigation_drawer_adapter_item_bottom_vertical_delimiter)
        View bottonVerticalDelimiter;

        private ClickHandler clickHandler = defaultClickHandler;

        private Optional<NavigationDrawerItem> itemSource = Optional.empty();


        public ViewHolder(final View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(final View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.navigation_drawer_adapter_item_root_view)
        void onRootViewClicked() {
            // If no item has been bound yet, itemSource is empty and the click is dropped.
            itemSource
                    .map(ViewHolder::getItemType)
                    .ifPresent(clickHandler::onItemClicked);
        }

        private static void noOpSelection(final NavigationDrawerItem.ItemType type) {

        }

        private static NavigationDrawerItem.ItemType getItemType(final NavigationDrawerItem item) {
            return item.type;
        }

        interface ClickHandler {
            void onItemClicked(NavigationDrawerItem.ItemType type);
        }
    }

    private final class ClickForwarder implements ViewHolder.ClickHandler {

        @Override
        public void onItemClicked(final NavigationDrawerItem.ItemType type) {
            selectionSubject.ifPresent(listener -> dispatchClick(type, listener));
        }

        private void dispatchClick(
                final NavigationDrawerItem.ItemType type,
                final ItemClickListener listener) {
            listener.onItemClicked(type);
        }
    }

    public interface ItemClickListener {
        void onItemClicked(NavigationDrawerItem.ItemType type);
    }
}
