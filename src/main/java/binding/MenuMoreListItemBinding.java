/*
 * Holds the icon, title and badge views of one more-menu row, together with the entry and view
 * model bound to it. inflate and bind go through DataBindingUtil for menu_more_list_item. The
 * abstract setters let the subclass mark what changed, and the getters return the stored values.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one more-menu entry (layout menu_more_list_item): icon, title and badge, with the
 * entry (variable 26) and the more menu's view model (64). {@link MenuMoreListItemBindingImpl}
 * binds them.
 */
public abstract class MenuMoreListItemBinding extends ViewDataBinding {
    public final ImageView menuItemIcon;

    public final TextView menuItemTitle;

    public final TextView menuItemBadge;

    /**
     * The entry shown by this row. With a null entry, the subclass clears the title, icon and
     * description and hides the badge.
     */
    protected NavigationItem mItem;

    /**
     * Consulted for the badge of this row's entry and for its click.
     */
    protected MoreMenuViewModel mViewModel;

    /**
     * MenuMoreListItemBindingImpl passes localFieldCount 0, so nothing is observed and the row
     * refreshes only when a setter or invalidateAll runs.
     */
    protected MenuMoreListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView menuItemIcon, TextView menuItemTitle, TextView menuItemBadge) {
        super(bindingComponent, root, localFieldCount);
        this.menuItemIcon = menuItemIcon;
        this.menuItemTitle = menuItemTitle;
        this.menuItemBadge = menuItemBadge;
    }

    /**
     * In the subclass, this setter is also reachable through setVariable with id 26, and
     * setViewModel with id 64.
     */
    public abstract void setItem(NavigationItem item);

    public NavigationItem getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(MoreMenuViewModel viewModel);

    public MoreMenuViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The layout resource is fixed, so the result always matches menu_more_list_item.
     */
    public static MenuMoreListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.menu_more_list_item, root, attachToRoot);
    }

    public static MenuMoreListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
