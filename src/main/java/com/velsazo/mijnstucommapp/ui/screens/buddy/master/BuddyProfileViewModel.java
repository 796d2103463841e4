package com.velsazo.mijnstucommapp.ui.screens.buddy.master;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileRequest;
import com.velsazo.mijnstucommapp.models.fields.Fields;
import com.velsazo.mijnstucommapp.models.fields.ValidField;
import com.velsazo.rocnijmegen.R;

import java.io.File;

import app.repository.BuddyRepository;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;
import dialog.ModalDialogConfig;
import network.ApiResponse;

/**
 * The profile a buddy (a senior student) fills in: loads the stored profile, lets the avatar be
 * taken with the camera or picked from the gallery, and sends the profile to the server.
 *
 * <p>The avatar flows through events the fragment observes: the attachment dialog fires the
 * camera or gallery choice; the fragment checks the camera and the permissions and reports back,
 * and the view model then asks it to start the camera or the gallery.
 */
public final class BuddyProfileViewModel extends ScreenViewModel {
    private final BuddyRepository buddyRepository;
    private final MutableLiveData<BuddyProfile> profileData = new MutableLiveData<>();
    /** The camera option was picked: the fragment checks whether the device has a camera. */
    private final SingleLiveEvent<Object> cameraClickEvent = new SingleLiveEvent<>();
    /** The device has a camera: the fragment checks the camera permission. */
    private final SingleLiveEvent<Object> cameraPermissionEvent = new SingleLiveEvent<>();
    /** The gallery option was picked: the fragment checks the storage permission. */
    private final SingleLiveEvent<Object> galleryPermissionEvent = new SingleLiveEvent<>();
    /** The camera permission is granted: the fragment starts the camera. */
    private final SingleLiveEvent<Object> captureEvent = new SingleLiveEvent<>();
    /** The storage permission is granted: the fragment opens the gallery. */
    private final SingleLiveEvent<Object> galleryEvent = new SingleLiveEvent<>();
    /** true: show the profile's avatar (its attachment, else its image url); false: clear it. */
    private final SingleLiveEvent<Boolean> imageChangedEvent = new SingleLiveEvent<>();
    /** Path of the picture taken or picked on this device, sent with the next save. */
    private String attachment;

    public BuddyProfileViewModel(BuddyRepository buddyRepository) {
        this.buddyRepository = buddyRepository;
        loadProfile();
    }

    /** Loads the stored profile (the API client answers on the main thread); without one the form stays empty. */
    private void loadProfile() {
        isBusy.setValue(true);
        buddyRepository.fetchBuddyProfile(this::onProfileLoaded);
    }

    private void onProfileLoaded(ApiResponse<BuddyProfile> response) {
        isBusy.setValue(false);
        BuddyProfile profile = response.getError() == null ? response.getData() : null;
        if (profile != null) {
            profile.setAttachment(attachment);
            profileData.setValue(profile);
            imageChangedEvent.setValue(true);
        }
    }

    public LiveData<BuddyProfile> getProfileData() {
        return profileData;
    }

    /** Asks whether the avatar comes from the camera or from the gallery. */
    public void showAttachmentDialog() {
        ModalDialogConfig dialog = new ModalDialogConfig();
        dialog.setTitle(R.string.buddy_profile_attachment_dialog_title);
        dialog.setFirstButtonTextRes(R.string.buddy_profile_use_camera);
        dialog.setOnFirstButtonClick(cameraClickEvent::call);
        dialog.setSecondButtonTextRes(R.string.buddy_profile_use_gallery);
        dialog.setOnSecondButtonClick(galleryPermissionEvent::call);
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialog);
    }

    public void onCameraAvailable() {
        cameraPermissionEvent.call();
    }

    public void onCameraUnavailable() {
        toastEvent.setValue(R.string.buddy_profile_has_no_camera);
    }

    public void onCameraPermissionGranted() {
        captureEvent.call();
    }

    public void onCameraPermissionDenied() {
        toastEvent.setValue(R.string.buddy_profile_camera_permission_not_granted);
    }

    public void onGalleryPermissionGranted() {
        galleryEvent.call();
    }

    public void onGalleryPermissionDenied() {
        toastEvent.setValue(R.string.buddy_profile_storage_permission_not_granted);
    }

    /** The picture was saved to file: it goes with the next save of the profile. */
    public void onImageSaved(File file) {
        attachment = file.getAbsolutePath();
        BuddyProfile profile = profileData.getValue();
        if (profile != null) {
            profile.setAttachment(attachment);
        }
    }

    /**
     * Sends the profile when every required field checks out; otherwise shows the message of the
     * first field that does not. A profile loaded from the server is updated, else one is created.
     */
    public void saveProfile(CharSequence name, CharSequence email, CharSequence telephone, CharSequence education,
            CharSequence hobbies, CharSequence remarks) {
        ValidField[] fields = {
                new ValidField(name, R.string.buddy_profile_name_required, null, Fields.NAME),
                new ValidField(email, R.string.buddy_profile_email_required, R.string.buddy_profile_email_invalid,
                        Fields.EMAIL),
                new ValidField(telephone, R.string.buddy_profile_telephone_number_required,
                        R.string.buddy_profile_telephone_number_invalid, Fields.PHONE_NUMBER),
                new ValidField(education, R.string.buddy_profile_education_required, null, Fields.EDUCATION),
                new ValidField(hobbies, R.string.buddy_profile_hobby_required, null, Fields.HOBBIES)};
        for (ValidField field : fields) {
            Integer error = field.validate();
            if (error != null) {
                toastEvent.setValue(error);
                return;
            }
        }
        BuddyProfile stored = profileData.getValue();
        BuddyProfileRequest request = new BuddyProfileRequest(name.toString(), email.toString().trim(),
                telephone.toString(), education.toString(), hobbies.toString(), remarks != null ? remarks.toString() : "",
                stored != null ? stored.getImageUrl() : null, attachment);
        isBusy.setValue(true);
        buddyRepository.updateBuddyProfile(request, stored != null, this::onProfileSaved);
    }

    private void onProfileSaved(ApiResponse<BuddyProfile> response) {
        isBusy.setValue(false);
        if (response.getError() != null) {
            toastEvent.setValue(R.string.error_occurred);
            return;
        }
        // Marks the profile as submitted on this device.
        buddyRepository.markBuddyProfileSubmitted();
        BuddyProfile saved = response.getData();
        if (saved != null) {
            attachment = null;
            profileData.setValue(saved);
            imageChangedEvent.setValue(true);
        }
        toastEvent.setValue(R.string.buddy_profile_saved);
    }

    public LiveData<Object> getCameraClickEvent() {
        return cameraClickEvent;
    }

    public LiveData<Object> getCameraPermissionEvent() {
        return cameraPermissionEvent;
    }

    public LiveData<Object> getGalleryPermissionEvent() {
        return galleryPermissionEvent;
    }

    public LiveData<Object> getCaptureEvent() {
        return captureEvent;
    }

    public LiveData<Object> getGalleryEvent() {
        return galleryEvent;
    }

    public LiveData<Boolean> getImageChangedEvent() {
        return imageChangedEvent;
    }
}
