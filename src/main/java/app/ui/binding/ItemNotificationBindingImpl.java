/*
 * Concrete binding for a notification row. The constructor maps the id-tagged views of the
 * inflated layout into the base fields and marks everything dirty. Each setter ORs in its dirty
 * bit and requests a rebind, and executeBindings later takes and clears those bits under the lock
 * and writes the current notification into the views. Any set bit refreshes the whole row, so
 * changing only the view model also redraws the texts from the current notification.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds a notification: the mark while it is unread, its title, description and trigger date, the
 * spoken description (formatNotificationDescription), and a click that opens the content it is
 * about.
 */
public class ItemNotificationBindingImpl extends ItemNotificationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, which
     * is why the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the notification, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.v_notification_unread, 1);
        sViewsWithIds.put(R.id.tv_notification_title, 2);
        sViewsWithIds.put(R.id.tv_notification_description, 3);
        sViewsWithIds.put(R.id.tv_notification_date, 4);
    }

    public ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        // Every bit is set until invalidateAll, called below, replaces the value with the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first bind even if no setter is ever called; that bind returns early while
        // the notification is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; losing the other bits does no harm, because
            // executeBindings rebinds every view whenever any bit is set.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 is the notification's variable id and 64 the view model's; any other id returns
        // false.
        if (26 == variableId) {
            setNotification((Notification) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((NotificationCenterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNotification(Notification notification) {
        this.mNotification = notification;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own observable property, then schedules
        // executeBindings.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NotificationCenterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits under one lock means a setter running at the same time
            // sets a fresh bit and causes another rebind, instead of its change being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Notification notification = this.mNotification;
        NotificationCenterViewModel viewModel = this.mViewModel;
        // 0x7 covers all three bits. With none set, or with no notification, the views keep what
        // they showed before, so setting the notification back to null does not clear the row.
        if ((dirtyFlags & 0x7L) == 0L || notification == null) {
            return;
        }
        // The unread mark is visible exactly while getRead() returns false.
        ViewAdapters.setVisibility(this.vNotificationUnread, !notification.getRead());
        this.tvNotificationTitle.setText(notification.getTitle());
        this.tvNotificationDescription.setText(notification.getDescription());
        // A missing trigger date clears the date text; otherwise the date is converted with
        // AppProvider.toDateTime and formatted for the app's locale.
        this.tvNotificationDate.setText(notification.getTriggerDate() != null
                ? DateTimeStringUtils.formatDateTime(AppProvider.toDateTime(notification.getTriggerDate()), AppContextProvider.getLocale())
                : null);
        // Without a view model, the root keeps any description and click listener set by an
        // earlier bind.
        if (viewModel != null) {
            getRoot().setContentDescription(viewModel.formatNotificationDescription(notification));
            // The lambda captures this bind's notification and view model, so a later change takes
            // effect only once the next executeBindings replaces the listener.
            getRoot().setOnClickListener(v -> viewModel.navigateToContent(notification.getType(), notification.getContentItemId()));
        }
    }
}
