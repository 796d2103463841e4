/*
 * Binds one row from two inputs: the navigation entry and the more menu's view model, which
 * decides the badge for that entry. Both setters set a bit and request a rebind. executeBindings
 * redraws the whole row when any bit is set, and attaches the row's click listener only on a full
 * rebind. Nothing is observed, so a badge change appears only after a setter or invalidateAll runs
 * again.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuViewModel;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a more-menu entry: its icon, title and content description, and the badge text of the
 * view model, shown while the view model says the entry has a badge. A click on the row goes to
 * the view model.
 */
public class MenuMoreListItemBindingImpl extends MenuMoreListItemBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No ids are mapped, so mapBindings locates the four views through their binding tags. The
     * constructor then clears those tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener mCallbackRow;

    private long mDirtyFlags;

    public MenuMoreListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the icon, 2 the title, 3 the badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MenuMoreListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // The tags were needed only for mapBindings to locate the views and are not read
        // afterwards.
        this.menuItemIcon.setTag(null);
        this.menuItemTitle.setTag(null);
        this.menuItemBadge.setTag(null);
        setRootTag(root);
        this.mCallbackRow = new OnClickListener(this, 1);
        // invalidateAll sets bit 4, so the first pass also attaches the row listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit, 1 the entry and 2 the view model, and the mask 7 in
            // executeBindings covers all three.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can occur and none triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((NavigationItem) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((MoreMenuViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(NavigationItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MoreMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        NavigationItem item = this.mItem;
        MoreMenuViewModel viewModel = this.mViewModel;
        // Both values must be set, so a click before binding completes is ignored.
        if (item != null && viewModel != null) {
            viewModel.onMenuItemClicked(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NavigationItem item = this.mItem;
        MoreMenuViewModel viewModel = this.mViewModel;
        // Any bit redraws the whole row. For example, setViewModel alone (bit 2) still reapplies
        // the title, description and icon.
        if ((dirtyFlags & 7L) != 0L) {
            String title = null;
            CharSequence contentDescription = null;
            int icon = 0;
            if (item != null) {
                title = item.getTitle();
                contentDescription = item.getContentDescription();
                icon = item.getIcon();
            }
            TextViewBindingAdapter.setText(this.menuItemTitle, title);
            getRoot().setContentDescription(contentDescription);
            // Icon 0 means no icon. The drawable is cleared so that a row rebound to an entry
            // without an icon does not keep the previous one.
            if (icon != 0) {
                this.menuItemIcon.setImageResource(icon);
            } else {
                this.menuItemIcon.setImageDrawable(null);
            }
            boolean hasBadge = false;
            String badgeText = null;
            // The badge needs both values. Without either one, its text is cleared and it is
            // hidden.
            if (item != null && viewModel != null) {
                hasBadge = viewModel.hasBadge(item);
                badgeText = viewModel.getBadgeText(item);
            }
            TextViewBindingAdapter.setText(this.menuItemBadge, badgeText);
            ViewAdapters.setVisibility(this.menuItemBadge, hasBadge);
        }
        // Only bit 4 attaches the listener. Because it reads mItem at click time, binding a new
        // entry needs no new listener.
        if ((dirtyFlags & 4L) != 0L) {
            getRoot().setOnClickListener(this.mCallbackRow);
        }
    }
}
