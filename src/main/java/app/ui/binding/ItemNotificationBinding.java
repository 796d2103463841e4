/*
 * Abstract data-binding holder for one notification row. The subclass constructor receives the
 * four views already found in the inflated layout and stores them in the final fields. The two
 * protected fields hold the notification and view model that the subclass setters write and its
 * executeBindings reads. The static inflate and bind methods go through DataBindingUtil, which
 * returns the binding class generated for item_notification. The notification and view model are
 * set after that, and the getters only return what was last set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one notification (layout item_notification): the unread mark, title, description and
 * date, with the notification (variable 26) and the notification center's view model (64).
 * {@link ItemNotificationBindingImpl} binds it.
 */
public abstract class ItemNotificationBinding extends ViewDataBinding {
    /**
     * Shown or hidden by the subclass according to the notification's read flag; it carries no
     * text.
     */
    public final View vNotificationUnread;

    public final TextView tvNotificationTitle;

    public final TextView tvNotificationDescription;

    public final TextView tvNotificationDate;

    /**
     * Null until setNotification is called; the subclass leaves every view untouched while it is
     * null.
     */
    protected Notification mNotification;

    /**
     * May stay null; the row then still shows its texts but gets no click listener or spoken
     * description.
     */
    protected NotificationCenterViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass uses; the subclass passes 0
     * because it observes nothing.
     */
    protected ItemNotificationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View vNotificationUnread, TextView tvNotificationTitle, TextView tvNotificationDescription, TextView tvNotificationDate) {
        super(bindingComponent, root, localFieldCount);
        this.vNotificationUnread = vNotificationUnread;
        this.tvNotificationTitle = tvNotificationTitle;
        this.tvNotificationDescription = tvNotificationDescription;
        this.tvNotificationDate = tvNotificationDate;
    }

    public abstract void setNotification(Notification notification);

    public Notification getNotification() {
        return this.mNotification;
    }

    public abstract void setViewModel(NotificationCenterViewModel viewModel);

    public NotificationCenterViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true, the inflated row is added to root right away, following the usual
     * LayoutInflater rule.
     */
    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_notification, root, attachToRoot);
    }

    /**
     * No parent is given, so the row is neither attached nor given layout params from a container
     * here.
     */
    public static ItemNotificationBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_notification, null, false);
    }

    /**
     * view must be the root of an inflated item_notification layout for a binding of this type to
     * come back.
     */
    public static ItemNotificationBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
