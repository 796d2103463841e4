/*
 * Keeps the check-in overview's list of space registrations and reacts to each change in it. Each
 * load asks the repository for a new LiveData of resources and makes it the one tracked source of
 * the registrations mediator. That source's loading state goes into isBusy, and a copy of its data
 * is published. Two forever observers, added in the constructor and removed in onCleared, turn
 * every published list into a swipe-enabled flag and one approved or unapproved event per entry.
 * Deregistering runs from a modal dialog's positive action: it checks out, marks the matching
 * entry EXPIRED in place and republishes the list.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.ui.checkin.CheckInOverviewFilterFunction;
import app.ui.checkin.CheckInOverviewStateFunction;

import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;

import dialog.ModalDialogConfig;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import registration.RegistrationStatus;

import app.repository.SpaceRegistrationRepository;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

public final class CheckInOverviewViewModel extends ScreenViewModel {

    private final SpaceRegistrationRepository repository;

    /**
     * The same object as registrations, exposed read-only through getRegistrations, so observers
     * of either see the same emissions.
     */
    private final LiveData<List<SpaceRegistration>> visibleRegistrations;
    private final MediatorLiveData<List<SpaceRegistration>> registrations = new MediatorLiveData<>();
    private final SingleLiveEvent<SpaceRegistration> approvedRegistrations = new SingleLiveEvent<>();
    private final SingleLiveEvent<SpaceRegistration> unapprovedRegistrations = new SingleLiveEvent<>();
    private final Observer<List<SpaceRegistration>> registrationsObserver;
    private final Observer<List<SpaceRegistration>> sortingObserver;
    /**
     * The load source now attached to registrations, or null before the first load; kept so the
     * next load can detach it.
     */
    private LiveData<?> registrationsSource;
    
    public CheckInOverviewViewModel(SpaceRegistrationRepository checkInRepository) {
        super();
        this.repository = checkInRepository;
        visibleRegistrations = registrations;
        // Both observers use observeForever, so they run without a lifecycle owner and stay
        // attached until onCleared removes them.
        registrationsObserver = spaceRegistrations -> updateHasRegistrations(spaceRegistrations);
        sortingObserver = spaceRegistrations -> sortRegistrationsByStatus(spaceRegistrations);
        visibleRegistrations.observeForever(sortingObserver);
        visibleRegistrations.observeForever(registrationsObserver);
    }

    private static Integer getPlaceholderStringId(Boolean online, List<SpaceRegistration> spaceRegistrations) {
        // Objects.equals treats a null flag as false, so an unknown connection state picks the
        // no-internet message. The list does not affect the result.
        if (Objects.equals(online, true)) {
            return R.string.check_in_placholder_no_data;
        }
        return R.string.check_in_placholder_no_internet;
    }

    /**
     * Nothing is reordered: each entry is emitted in turn on one of the two events. The status is
     * upper-cased with Locale.ROOT, so "approved" counts as APPROVED and any other text goes to
     * unapproved. Example: statuses "Approved" then "expired" give one approved event, then one
     * unapproved event. A null list emits nothing.
     */
    private void sortRegistrationsByStatus(List<SpaceRegistration> spaceRegistrations) {
        if (spaceRegistrations != null) {
            for (SpaceRegistration spaceRegistration : spaceRegistrations) {
                String enumText = spaceRegistration.getStatus().toUpperCase(Locale.ROOT);

                if (enumText.equals(RegistrationStatus.APPROVED.name())) {
                    approvedRegistrations.setValue(spaceRegistration);
                } else {
                    unapprovedRegistrations.setValue(spaceRegistration);
                }
            }
        }
    }

    private static PlaceholderType resolvePlaceholderType(Boolean online, List<SpaceRegistration> spaceRegistrations) {
        // A null or false connection flag always gives NO_INTERNET, whatever the list holds. Only
        // online does the list decide between NO_DATA and DONT_SHOW.
        if (!Objects.equals(online, true)) {
            return PlaceholderType.NO_INTERNET;
        }

        if (spaceRegistrations == null || spaceRegistrations.isEmpty()) {
            return PlaceholderType.NO_DATA;
        }

        return PlaceholderType.DONT_SHOW;
    }

    /**
     * Public non-forced load, the same path onNavigationFinished takes.
     */
    public void reloadRegistrations() {
        loadRegistrations(false);
    }

    /**
     * force is passed straight to the repository. reloadRegistrations and onNavigationFinished use
     * false, and onRefresh uses true.
     */
    private void loadRegistrations(boolean force) {
        // Set before the source is attached, so the busy state shows before the first emission
        // arrives.
        isBusy.setValue(true);
        // trackRegistrationsSource detaches the previous load first, so only the latest load
        // writes to registrations and results from an older request are dropped. The data is
        // copied with toList, so the published list is a separate list from the one the resource
        // holds.
        registrations.addSource(trackRegistrationsSource(repository.getSpaceRegistrations(force)),
                spaceRegistrationsResource -> {
                    // isBusy mirrors whether the resource is still LOADING. It stays true from
                    // the call above until a non-loading emission arrives.
                    isBusy.setValue(spaceRegistrationsResource.status == Status.LOADING);
                    // A resource for which hasData is false only updates isBusy and leaves the
                    // last published list in place.
                    if (spaceRegistrationsResource.hasData()) {
                        List<SpaceRegistration> data = spaceRegistrationsResource.getData();
                        registrations.setValue(data != null ? CollectionsKt.toList(data) : null);
                    }
                });
    }

    /**
     * Swaps the tracked source. MediatorLiveData.addSource throws if a LiveData already added is
     * added again with a different observer, so removing the old one first also matters if the
     * repository hands back the same instance.
     */
    private <T> LiveData<T> trackRegistrationsSource(LiveData<T> source) {
        if (registrationsSource != null) {
            registrations.removeSource(registrationsSource);
        }
        registrationsSource = source;
        return source;
    }

    /**
     * Swipe is enabled only for a non-empty list; a null list sets null rather than false.
     */
    private void updateHasRegistrations(List<SpaceRegistration> spaceRegistrations) {
        isSwipeEnabled.setValue(spaceRegistrations != null ? Boolean.valueOf(!spaceRegistrations.isEmpty()) : null);
    }

    private static void sortRegistrationsIfChanged(CheckInOverviewViewModel spaceRegistrationsViewModel, List<SpaceRegistration> spaceRegistrations) {
        spaceRegistrationsViewModel.sortRegistrationsByStatus(spaceRegistrations);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Since visibleRegistrations is the same object, these removals detach exactly the
        // observers the constructor added.
        registrations.removeObserver(sortingObserver);
        registrations.removeObserver(registrationsObserver);
    }

    @Override
    public void onRefresh() {
        // Marks the refresh state before the forced reload starts.
        isRefreshing.setValue(true);
        loadRegistrations(true);
    }

    @Override
    public void onNavigationFinished() {
        // Coming back to this screen reloads without forcing.
        loadRegistrations(false);
    }

    public void openQRCodeScanner() {
        // Default-argument bridge; mask 12 leaves the tag and the argument at their defaults.
        ScreenViewModel.navigateToScreen$default(this, R.id.action_CheckIn_to_QRCodeScanner, false, null, null, 12, null);
    }

    /**
     * Uses the same upper-case parsing as sortRegistrationsByStatus and returns the enum's code.
     * Example: "expired" becomes EXPIRED and returns EXPIRED's code.
     */
    public int getStatusCode(SpaceRegistration spaceRegistration) {
        RegistrationStatus status = RegistrationStatus.APPROVED;

        try {
            String enumText = spaceRegistration.getStatus().toUpperCase(Locale.ROOT);
            status = RegistrationStatus.valueOf(enumText);
        } catch (IllegalArgumentException e) {
            // Unknown statuses are treated as approved.
        }

        return status.getCode();
    }

    /**
     * Only builds and shows the dialog. Nothing is deregistered until its positive action runs
     * confirmDeregister. No negative action is set.
     */
    public void showDeregisterDialog(SpaceRegistration spaceRegistration) {
        ModalDialogConfig modalDialogConfig = new ModalDialogConfig();
        modalDialogConfig.setTitle(R.string.check_in_deregister_dialog_title);
        modalDialogConfig.setDescription(R.string.check_in_deregister_dialog_message);
        modalDialogConfig.setNegativeButtonText(R.string.dialog_cancel);
        modalDialogConfig.setPositiveButtonText(R.string.dialog_ok);
        modalDialogConfig.setPositiveAction(() -> confirmDeregister(CheckInOverviewViewModel.this, spaceRegistration));
        navigateToScreen(R.id.action_CheckIn_to_ModalDialog, false, "modal_dialog", modalDialogConfig);
    }

    private static void confirmDeregister(CheckInOverviewViewModel spaceRegistrationsViewModel, SpaceRegistration spaceRegistration) {
        spaceRegistrationsViewModel.deregister(spaceRegistration);
    }

    private void deregister(SpaceRegistration spaceRegistration) {
        isBusy.setValue(true);
        // The checkOut LiveData is added as a further source of registrations. It is not tracked
        // by trackRegistrationsSource, so a later load does not detach it.
        registrations.addSource(
                repository.checkOut(spaceRegistration),
                requestResource -> {
                    isBusy.setValue(requestResource.status == Status.LOADING);
                    if (requestResource.isSuccess()) {
                        List<SpaceRegistration> spaceRegistrations = registrations.getValue();
                        // Looks up the entry with the same id in the published list rather than
                        // using the passed object, so the change lands on the instance observers
                        // already hold.
                        SpaceRegistration deletedSpaceRegistration = spaceRegistrations != null
                                ? spaceRegistrations.stream()
                                        .filter(registration -> (registration.getId() == (spaceRegistration.getId())))
                                        .findFirst().orElse(null)
                                : null;

                        if (deletedSpaceRegistration != null) {
                            // The unapproved event fires before setStatus below changes the same
                            // object to EXPIRED.
                            unapprovedRegistrations.setValue(deletedSpaceRegistration);
                        }
                        if (deletedSpaceRegistration != null) {
                            deletedSpaceRegistration.setStatus(RegistrationStatus.EXPIRED.name());
                        }
                        if (spaceRegistrations != null) {
                            // Setting the same list instance again still notifies observers, so
                            // the sort and swipe observers run on the list with the changed entry.
                            registrations.setValue(spaceRegistrations);
                        }
                    } else if (requestResource.status == Status.RESPONSE) {
                        toastEvent.setValue(R.string.check_in_deregister_failed);
                    }
                });
    }

    /**
     * Parses like getStatusCode and reports whether the result is APPROVED. Example: "expired"
     * returns false, and status text that is not an enum name returns true.
     */
    public boolean isRegistrationApproved(SpaceRegistration spaceRegistration) {
        RegistrationStatus status = RegistrationStatus.APPROVED;

        try {
            String enumText = spaceRegistration.getStatus().toUpperCase(Locale.ROOT);
            status = RegistrationStatus.valueOf(enumText);
        } catch (IllegalArgumentException e) {
            // Unknown statuses are treated as approved.
        }

        return status == RegistrationStatus.APPROVED;
    }

    /**
     * Same parsing and result as isRegistrationApproved.
     */
    public boolean isStatusApproved(SpaceRegistration spaceRegistration) {
        RegistrationStatus status = RegistrationStatus.APPROVED;

        try {
            String enumText = spaceRegistration.getStatus().toUpperCase(Locale.ROOT);
            status = RegistrationStatus.valueOf(enumText);
        } catch (IllegalArgumentException e) {
            // Unknown statuses are treated as approved.
        }

        return status == RegistrationStatus.APPROVED;
    }

    // Entry points for the placeholder functions.
    public static PlaceholderType placeholderTypeFor(Boolean online, List<SpaceRegistration> spaceRegistrations) {
        return resolvePlaceholderType(online, spaceRegistrations);
    }

    public static Integer placeholderStringIdFor(Boolean online, List<SpaceRegistration> spaceRegistrations) {
        return getPlaceholderStringId(online, spaceRegistrations);
    }

    public LiveData<List<SpaceRegistration>> getRegistrations() { return visibleRegistrations; }

    public LiveData<PlaceholderType> getPlaceholderType() {
        // Recomputed whenever connectivity or the list changes, through
        // CheckInOverviewFilterFunction.
        return LiveDataCombiner.combine(isInternetAvailable, registrations, new CheckInOverviewFilterFunction());
    }

    public LiveData<Integer> getPlaceholderMessageId() {
        // Same inputs as getPlaceholderType, combined through CheckInOverviewStateFunction into a
        // string resource id.
        return LiveDataCombiner.combine(isInternetAvailable, registrations, new CheckInOverviewStateFunction());
    }

    /**
     * Fires once for each approved entry every time a list is published.
     */
    public SingleLiveEvent<SpaceRegistration> getApprovedRegistrations() {
        return approvedRegistrations;
    }

    public SingleLiveEvent<SpaceRegistration> getUnapprovedRegistrations() { return unapprovedRegistrations; }
}
