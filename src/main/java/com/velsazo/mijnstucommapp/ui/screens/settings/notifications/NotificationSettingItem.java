/*
 * Wraps one NotificationSetting as a data-binding observable. getEnabled and getName read straight
 * from the wrapped setting, and setEnabled writes through to it and notifies listeners only when
 * the value differs.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.notifications;

import androidx.databinding.BaseObservable;

import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;

public class NotificationSettingItem extends BaseObservable {
    private final NotificationSetting setting;

    NotificationSettingItem(NotificationSetting notificationSetting) {
        this.setting = notificationSetting;
    }

    public void setEnabled(Boolean bool) {
        boolean enabled = this.setting.getEnabled();
        // bool must be non-null, because it is unboxed here.
        boolean newValue = bool;
        // Setting the current value again changes nothing and fires no callback.
        if (enabled != newValue) {
            this.setting.setEnabled(newValue);
            // 10 is the binding id of the enabled property
            notifyPropertyChanged(10);
        }
    }

    public Boolean getEnabled() {
        return this.setting.getEnabled();
    }

    public NotificationSetting getSetting() {
        return this.setting;
    }

    public String getName() {
        return this.setting.getName();
    }
}
