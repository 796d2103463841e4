/*
 * Loads the notification settings from NotificationRepository, wraps each in a
 * NotificationSettingItem and publishes the list through settingsLiveData for the screen. Each
 * item carries a callback, so flipping its enabled state, for example through toggleItem, sends
 * that setting to the repository's update call. A successful update syncs the local list by id,
 * and any update error raises a toast. Loads and updates share isBusy, and each delivery
 * overwrites it from its own status. The load source is detached before every reload, so only the
 * newest load can rebuild the list.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.notifications;

import androidx.databinding.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiError;
import network.ApiResponse;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import app.repository.NotificationRepository;
import app.data.Resource;

public final class NotificationSettingsViewModel extends ScreenViewModel {
    /**
     * Holds the published items and also mediates the load source and every pending update source.
     * Update sources never set its value.
     */
    private final MediatorLiveData<List<NotificationSettingItem>> settingsLiveData = new MediatorLiveData();
    /**
     * Kept so that the next loadSettings can detach it before attaching a new one.
     */
    private LiveData<Resource<List<NotificationSetting>>> settingsSource;

    /**
     * The repository is created on first use, which is the loadSettings call from the constructor.
     */
    private final Lazy<NotificationRepository> repository = LazyKt.lazy(() -> new NotificationRepository());

    public NotificationSettingsViewModel() {
        super(null, null, null, null, 15, null);

        loadSettings();
    }

    /**
     * isBusy is true only while a resource is LOADING. Every delivery that carries data rebuilds
     * all items with fresh callbacks, and earlier item objects are dropped.
     */
    private static final void onSettingsResource(NotificationSettingsViewModel notificationSettingsViewModel, Resource resource) {
        notificationSettingsViewModel.isBusy.setValue(Boolean.valueOf(resource.status == Status.LOADING));

        if (resource.hasData()) {
            MutableLiveData mutableLiveData = notificationSettingsViewModel.settingsLiveData;
            Object data = resource.getData();

            Iterable iterable = (Iterable) data;
            // Capacity is the data's size when it is a collection, otherwise 10.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (NotificationSetting notificationSetting : (Iterable<NotificationSetting>) iterable) {
                NotificationSettingItem notificationSettingItem = new NotificationSettingItem(notificationSetting);
                // Pushes every change of an item's enabled state to the server
                notificationSettingItem.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable observable, int i) {
                        if (observable instanceof NotificationSettingItem) {
                            NotificationSettingsViewModel notificationSettingsViewModel2 = notificationSettingsViewModel;
                            NotificationSetting item = ((NotificationSettingItem) observable).getSetting();
                            // Runs after every real change of the item, whether it comes from the
                            // user or from updateSettingLocally.
                            notificationSettingsViewModel2.toggleSetting(item);
                        }
                    }
                });
                arrayList.add(notificationSettingItem);
            }
            // The list is published as a fresh copy, so observers see a new list on each data
            // delivery.
            mutableLiveData.setValue(CollectionsKt.toList(arrayList));
        }
        if (resource.isError()) {
            ApiResponse apiResponse = resource.response;
            // A load that fails with NO_NETWORK shows no toast, and any other error code shows the
            // change-error text.
            if (apiResponse.getError().getCode() != ApiError.NO_NETWORK) {
                notificationSettingsViewModel.toastEvent.setValue(Integer.valueOf(R.string.settings_notification_change_error));
            }
        }
    }

    private static final PlaceholderType resolvePlaceholderType(NotificationSettingsViewModel notificationSettingsViewModel, List list, Boolean atRoot) {
        // Example: offline with no items gives NO_INTERNET, online with no items gives NO_DATA,
        // and any non-empty list gives DONT_SHOW even when offline.
        if (notificationSettingsViewModel.isOffline() && (list == null || list.isEmpty())) {
            return PlaceholderType.NO_INTERNET;
        }
        return list == null || list.isEmpty() ? PlaceholderType.NO_DATA : PlaceholderType.DONT_SHOW;
    }

    private final void loadSettings() {
        // Set before the source is attached, so the screen shows busy until the first delivery
        // reports a status.
        this.isBusy.setValue(Boolean.TRUE);
        // Detaching the old source stops an earlier load from rebuilding the list after this one
        // has started.
        if (this.settingsSource != null) {
            this.settingsLiveData.removeSource(this.settingsSource);
        }
        this.settingsSource = getRepository().getSettingsResource();
        this.settingsLiveData.addSource(this.settingsSource, resource -> onSettingsResource(this, resource));
    }

    public final LiveData<List<NotificationSettingItem>> getSettings() {
        return this.settingsLiveData;
    }

    public final LiveData<PlaceholderType> getPlaceholderType() {
        // Each call builds a new combined LiveData over the items and the network state.
        return LiveDataCombiner.combine(this.settingsLiveData, this.isInternetAvailable, (list, atRoot) -> resolvePlaceholderType(this, list, atRoot));
    }

    private final NotificationRepository getRepository() {
        return (NotificationRepository) this.repository.getValue();
    }

    public final void toggleItem(NotificationSettingItem notificationSettingItem) {
        // Flipping the value fires the item's callback, which starts toggleSetting for its
        // setting.
        notificationSettingItem.setEnabled(!notificationSettingItem.getEnabled());
    }

    private final void toggleSetting(final NotificationSetting notificationSetting) {
        this.isBusy.setValue(Boolean.TRUE);
        // The setting already carries its new enabled value, and that value is passed as the
        // target state.
        final LiveData<? extends Resource> source = getRepository().updateSetting(notificationSetting, notificationSetting.getEnabled());
        this.settingsLiveData.addSource(source, resource -> {
            // The source stays attached while LOADING and is dropped at its first final result.
            // Each toggle has its own source, so several updates can run at once.
            if (resource.status != Status.LOADING) {
                this.settingsLiveData.removeSource(source);
            }
            onSettingUpdated(this, notificationSetting, resource);
        });
    }

    private static final void onSettingUpdated(NotificationSettingsViewModel notificationSettingsViewModel, NotificationSetting notificationSetting, Resource resource) {
        notificationSettingsViewModel.isBusy.setValue(Boolean.valueOf(resource.status == Status.LOADING));
        if (resource.isSuccess()) {
            // Items already holding this value fire nothing, so the item that wraps this same
            // setting object starts no second update.
            notificationSettingsViewModel.updateSettingLocally(notificationSetting);
        }
        if (resource.isError()) {
            ApiError error = resource.getError();
            // NO_NETWORK shows the no-internet text. Every other code shows the generic change
            // error.
            notificationSettingsViewModel.toastEvent.setValue(Integer.valueOf(error.getCode() == ApiError.NO_NETWORK ? R.string.no_internet_available : R.string.settings_notification_change_error));
        }
    }

    private final void updateSettingLocally(NotificationSetting notificationSetting) {
        List<NotificationSettingItem> value = this.settingsLiveData.getValue();
        if (value != null) {
            int size = value.size();
            for (int i = 0; i < size; i++) {
                if (value.get(i).getSetting().getId() == notificationSetting.getId()) {
                    value.get(i).setEnabled(notificationSetting.getEnabled());
                }
            }
        }
    }

    @Override
    public void onNavigationFinished() {
        // Reloads after navigation, and loadSettings detaches the previous load source first.
        loadSettings();
    }
}
