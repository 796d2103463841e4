/*
 * Runs the QR check-in screen: camera checks, turning a scanned or typed URL into a check-in
 * request, and showing the result. The constructor fires the camera check and observes the URL
 * input forever; each new URL starts checkInWithUrl. Its request becomes a source of
 * scannedRegistration. Depending on the result it shows a success or too-crowded overlay, asks to
 * unregister on a 400 error, or shows a failure overlay. Confirming unregister checks out by URL,
 * publishes the matching stored registration and goes to Main. Camera setup is a chain:
 * cameraCheckEvent, then onCameraAvailable fires permissionCheckEvent, then
 * onCameraPermissionGranted fires startCameraEvent.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.models.check_in.Space;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;

import dialog.ModalDialogConfig;

import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import overlay.OverlayDialog;

import registration.RegistrationStatus;

import app.repository.SpaceRegistrationRepository;

import settings.AppSettings;

import status.AppStatus;

import app.system.AppContextProvider;

import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

public final class QRCodeScannerViewModel extends ScreenViewModel {

    private final SpaceRegistrationRepository repository;

    /**
     * Holds the check-in and check-out request sources; the forever observer in the constructor
     * keeps them active. Its value is set to the approved registration.
     */
    private final MediatorLiveData<SpaceRegistration> scannedRegistration = new MediatorLiveData<>();
    private final MutableLiveData<String> scannedUrlInput = new MutableLiveData<>();
    /**
     * The same object as scannedUrlInput, exposed read-only through getScannedUrl.
     */
    private final LiveData<String> scannedUrls;
    private final SingleLiveEvent<SpaceRegistration> registrationEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<SpaceRegistration> unregisteredRegistration = new SingleLiveEvent<>();

    private final SingleLiveEvent<Object> cameraCheckEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Object> permissionCheckEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Object> startCameraEvent = new SingleLiveEvent<>();

    public QRCodeScannerViewModel(SpaceRegistrationRepository checkInRepository) {
        super();
        this.repository = checkInRepository;
        this.scannedUrls = scannedUrlInput;
        // The camera check is requested as soon as the view model exists, before any URL can
        // arrive.
        cameraCheckEvent.call();
        // Every value set through submitScannedUrl or submitManualUrl starts a new check-in,
        // including the same URL twice, since setValue notifies even when the value is unchanged.
        scannedUrls.observeForever(s -> onUrlChanged(QRCodeScannerViewModel.this, s));
        scannedRegistration.observeForever(spaceRegistration -> ignoreRegistration(spaceRegistration));
    }

    private static void ignoreRegistration(SpaceRegistration spaceRegistration) {
        // Observed forever so that the sources added to the mediator stay active.
    }

    private static void onUrlChanged(QRCodeScannerViewModel scannerViewModel, String url) {
        scannerViewModel.checkInWithUrl(url);
    }

    /**
     * Only success and error resources act; loading emissions only update isBusy.
     */
    private void checkInWithUrl(String url) {
        isBusy.setValue(true);
        // Each call adds a new source and none are removed, so each request keeps delivering to
        // its own callback.
        scannedRegistration.addSource(repository.checkInByUrl(url),
                spaceRegistrationResource -> {
                    isBusy.setValue(spaceRegistrationResource.status == Status.LOADING);
                    if (spaceRegistrationResource.isSuccess() && spaceRegistrationResource.hasData()) {
                        String status = null;
                        SpaceRegistration resultRegistration = spaceRegistrationResource.getData();
                        // Null data or a null status leaves status null and falls to the
                        // too-crowded branch. Example: "approved" gives the success overlay, while
                        // null or any non-approved text gives the too-crowded one.
                        if (resultRegistration != null && resultRegistration.getStatus() != null) {
                            status = resultRegistration.getStatus().toUpperCase(Locale.ROOT);
                        }
                        if (Objects.equals(status, RegistrationStatus.APPROVED.name())) {
                            scannedRegistration.setValue(spaceRegistrationResource.getData());
                            // One registration goes to three places: the mediator value, the
                            // one-shot event for the screen, and the overlay text.
                            registrationEvent.setValue(spaceRegistrationResource.getData());
                            showCheckInResultOverlay(AppStatus.CHECK_IN_SUCCESS, spaceRegistrationResource.getData());
                        } else {
                            showCheckInResultOverlay(AppStatus.CHECK_IN_TOO_CROWDED, spaceRegistrationResource.getData());
                        }
                    } else if (spaceRegistrationResource.isError()) {
                        // Only an error with code 400 asks to unregister; a null error or any
                        // other code shows the failure overlay.
                        boolean needsConfirmation = spaceRegistrationResource.getError() != null && spaceRegistrationResource.getError().getCode() == 400;
                        if (needsConfirmation) {
                            showUnregisterDialog(url);
                        } else {
                            showCheckInResultOverlay(AppStatus.CHECK_IN_FAILED, null);
                        }
                    }
                });
    }

    private void showCheckInResultOverlay(AppStatus appStatus, SpaceRegistration spaceRegistration) {
        OverlayDialog overlayDialog = new OverlayDialog();
        overlayDialog.setLayoutRes(R.layout.qr_code_scanner_register_overlay);

        // Stays null when the registration or its space is missing, and is then passed to the
        // format string as null.
        String spaceTitle = null;
        if (spaceRegistration != null) {
            Space space = spaceRegistration.getSpace();
            if (space != null) {
                spaceTitle = space.getTitle();
            }
        }

        switch (appStatus) {
            case CHECK_IN_SUCCESS:
                overlayDialog.setAction(() -> closeOverlay(QRCodeScannerViewModel.this));
                overlayDialog.setIconRes(R.drawable.ic_check_mark);
                overlayDialog.setDescription(AppContextProvider.getFormattedString(R.string.check_in_qr_code_register_success_description,
                        spaceTitle));
                break;
            case CHECK_IN_TOO_CROWDED:
                overlayDialog.setAction(() -> navigateToMainFromCrowded(QRCodeScannerViewModel.this));
                overlayDialog.setIconRes(R.drawable.ic_error);
                overlayDialog.setDescription(AppContextProvider.getFormattedString(R.string.check_in_qr_code_register_too_crowded_description,
                        spaceTitle));
                break;
            case CHECK_IN_FAILED:
                overlayDialog.setAction(() -> navigateToMainFromFailed(QRCodeScannerViewModel.this));
                overlayDialog.setIconRes(R.drawable.ic_error);
                overlayDialog.setDescription(AppContextProvider.getString(R.string.check_in_qr_code_register_failed_description));
                break;
            // Any other status is logged, and the overlay is still shown, with no action, icon or
            // description set.
            default:
                String errorMessage = this.screenClassName + "_showRegisterCheckInStatusDialog() - could not find modelOverLayType: " + appStatus;
                logger.logError(errorMessage, new IllegalStateException(errorMessage));
        }

        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", overlayDialog);
    }

    /**
     * The success overlay's action finishes the scanner screen instead of navigating.
     */
    private static void closeOverlay(QRCodeScannerViewModel scannerViewModel) {
        scannerViewModel.finishEvent.call();
    }

    private static void navigateToMainFromCrowded(QRCodeScannerViewModel scannerViewModel) {
        // Default-argument bridge; mask 14 leaves all optional arguments at their defaults.
        ScreenViewModel.navigateToScreen$default(scannerViewModel, R.id.Main, false, null, null, 14, null);
    }

    /**
     * Same navigation as navigateToMainFromCrowded.
     */
    private static void navigateToMainFromFailed(QRCodeScannerViewModel scannerViewModel) {
        ScreenViewModel.navigateToScreen$default(scannerViewModel, R.id.Main, false, null, null, 14, null);
    }

    /**
     * The positive action unregisters using the same URL that failed to check in; the negative
     * action finishes the screen.
     */
    private void showUnregisterDialog(String url) {
        ModalDialogConfig modalDialogConfig = new ModalDialogConfig();
        modalDialogConfig.setTitle(R.string.check_in_qr_code_unregister_dialog_title);
        modalDialogConfig.setDescription(R.string.check_in_qr_code_unregister_dialog_description);
        modalDialogConfig.setPositiveButtonText(R.string.dialog_ok);
        modalDialogConfig.setNegativeButtonText(R.string.dialog_cancel);
        modalDialogConfig.setPositiveAction(() -> confirmUnregister(QRCodeScannerViewModel.this, url));
        modalDialogConfig.setNegativeAction(() -> dismissUnregisterDialog(QRCodeScannerViewModel.this));
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalDialogConfig);
    }

    private static void confirmUnregister(QRCodeScannerViewModel scannerViewModel, String url) {
        scannerViewModel.unregister(url);
    }

    private static void dismissUnregisterDialog(QRCodeScannerViewModel scannerViewModel) {
        scannerViewModel.finishEvent.call();
    }

    private void unregister(String url) {
        isBusy.setValue(true);
        scannedRegistration.addSource(repository.checkOutByUrl(url),
                requestResource -> {
                    // Null resources are ignored entirely, including the isBusy update.
                    if (requestResource != null) {
                        isBusy.setValue(requestResource.status == Status.LOADING);
                        if (requestResource.isSuccess()) {
                            // The registrations searched come from app settings, not from
                            // scannedRegistration.
                            List<SpaceRegistration> list = AppSettings.getInstance().getSpaceRegistrations();
                            // The id is parsed from the text starting one past the index lastIndexOf
                            // returns. Integer.parseInt throws NumberFormatException if that text
                            // is not a plain integer.
                            int spaceId = Integer.parseInt(url.substring(StringsKt.lastIndexOf(url, '/', StringsKt.getLastIndex(url), false) + 1));
                            // Example: for a URL ending in "/spaces/42" the spaceId is 42, and the
                            // first stored registration whose space id is 42 is published, or null
                            // when none matches.
                            unregisteredRegistration.setValue(list.stream()
                                    .filter(registration -> (registration.getSpace().getId() == spaceId))
                                    .findFirst().orElse(null));
                            // Goes to Main with the same default arguments as
                            // navigateToMainFromCrowded.
                            ScreenViewModel.navigateToScreen$default(this, R.id.Main, false, null, null, 14, null);
                        } else {
                            finishEvent.call();
                        }
                    }
                });
    }

    public void navigateBack() {
        finishEvent.call();
    }

    /**
     * Scanned and manually typed URLs share one input, so both take the same check-in path.
     */
    public void submitScannedUrl(String url) {
        scannedUrlInput.setValue(url);
    }

    public void submitManualUrl(String url) {
        scannedUrlInput.setValue(url);
    }

    /**
     * Last step of the camera chain; the screen starts the camera on this event.
     */
    public void onCameraPermissionGranted() {
        startCameraEvent.call();
    }

    /**
     * Second step of the camera chain: once a camera is found, the screen is asked to check the
     * permission.
     */
    public void onCameraAvailable() {
        permissionCheckEvent.call();
    }

    /**
     * Both camera messages go through toastEvent as string resource ids.
     */
    public void showNoCameraPermissionMessage() {
        toastEvent.setValue(R.string.check_in_qr_code_no_camera_permission);
    }

    public void showNoCameraMessage() {
        toastEvent.setValue(R.string.check_in_qr_code_no_camera_available);
    }

    public LiveData<String> getScannedUrl() { return scannedUrls; }

    public SingleLiveEvent<SpaceRegistration> getUnregisteredRegistration() {
        return unregisteredRegistration;
    }

    public SingleLiveEvent<SpaceRegistration> getRegistrationEvent() {
        return registrationEvent;
    }

    public SingleLiveEvent<Object> getPermissionCheckEvent() {
        return permissionCheckEvent;
    }

    public SingleLiveEvent<Object> getCameraCheckEvent() {
        return cameraCheckEvent;
    }

    public SingleLiveEvent<Object> getStartCameraEvent() {
        return startCameraEvent;
    }
}
