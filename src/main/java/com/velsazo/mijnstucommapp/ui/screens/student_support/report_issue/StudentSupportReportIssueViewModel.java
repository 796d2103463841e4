package com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudentSupport;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel;
import com.velsazo.rocnijmegen.R;

import dialog.ModalDialogConfig;

import java.io.File;
import java.util.List;

import overlay.OverlayDialog;

import app.repository.IssueRepository;

import status.AppStatus;

import app.system.AnalyticsWrapper;

/**
 * ViewModel for the "Report Issue" screen in the Student Support module.
 *
 * Handles logic for selecting a category, describing an issue, attaching files,
 * and submitting the report. Loads categories from a repository and displays
 * feedback via modal overlays.
 */
public final class StudentSupportReportIssueViewModel extends ScreenViewModel {

    /**
     * Collects repository results through addSource. Its value is the latest successfully loaded
     * list.
     */
    public final MediatorLiveData<List<Category>> categories = new MediatorLiveData<>();
    /**
     * Holds one mutable model. Every update mutates it and sets it again, so observers such as
     * canSubmit re-evaluate; mutating alone notifies nobody.
     */
    public final MutableLiveData<IssueRequestModel> issueRequest = new MutableLiveData<>(new IssueRequestModel());
    /**
     * Index of the current selection in categories. It is null until something is selected and -1
     * when the selected category is not in the list.
     */
    public final MutableLiveData<Integer> selectedCategoryIndex = new MutableLiveData<>(null);

    /**
     * Fired when the user picks the camera option in the attachment dialog.
     */
    private final SingleLiveEvent<Object> cameraChoiceEvent = new SingleLiveEvent<>();

    /**
     * Fired when the device has a camera; starts the camera permission check.
     */
    private final SingleLiveEvent<Object> cameraLaunchEvent = new SingleLiveEvent<>();

    /**
     * Fired when the user picks the gallery option in the attachment dialog.
     */
    private final SingleLiveEvent<Object> galleryChoiceEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Object> cameraPermissionEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Object> storagePermissionEvent = new SingleLiveEvent<>();

    private final IssueRepository issueRepository = new IssueRepository();
    private final ConfigProviderStudentSupport configProvider = new ConfigProviderStudentSupport();

    /**
     * The repository source currently feeding categories, removed before a new one is added.
     */
    private LiveData<?> categoriesSource;

    /**
     * Remembers the given source as the current categories source and returns it.
     */
    private <S> LiveData<S> trackCategoriesSource(LiveData<S> source) {
        categoriesSource = source;
        return source;
    }

    /**
     * Checks whether a given model is valid for submission.
     *
     * @param background The value of the internet observer; must be true.
     * @param m          The IssueRequestModel containing data about the user's input.
     * @return True if the conditions are met for a successful submission; otherwise, false.
     */
    private static Boolean validateSubmission(Boolean background, IssueRequestModel m) {
        // A null internet state counts as offline. The description and the category ID must both
        // be non-empty.
        return Boolean.TRUE.equals(background) &&
                m != null &&
                m.getDescription().length() > 0 &&
                m.getCategoryId().length() > 0;
    }

    /**
     * Initializes a new StudentSupportReportIssueViewModel and loads the categories.
     */
    public StudentSupportReportIssueViewModel() {

        // Categories load when the view model is built, before any view observes them.
        loadCategories(false);
    }

    /**
     * Loads the list of categories from the repository.
     *
     * @param forceReload Passed on to the repository; true when the screen is refreshed.
     */
    private void loadCategories(boolean forceReload) {
        // isBusy is set true up front. It then follows the repository status and stays true only
        // while LOADING.
        isBusy.setValue(true);

        if (categoriesSource != null) {
            categories.removeSource(categoriesSource);
        }
        categories.addSource(trackCategoriesSource(issueRepository.getCategories(forceReload)), r -> {
            isBusy.setValue(r.status == Status.LOADING);

            if (r.isSuccess()) {
                List<Category> allCategories = (List<Category>) r.getData();
                categories.setValue(allCategories);

                // A single category is selected automatically, and observeMultipleCategories stays
                // false for it. The user then never has to pick from the dropdown.
                if (allCategories != null && allCategories.size() == 1) {
                    selectCategory(allCategories.get(0));
                }
            }
        });
    }

    /**
     * Called when the user selects "Use Camera" from the attachment dialog.
     * Fires the camera choice event.
     */
    private static void onCameraChoice(StudentSupportReportIssueViewModel viewModel) {
        // The activity observes this event and continues with the camera feature check.
        viewModel.cameraChoiceEvent.call();
    }

    /**
     * Called when the user selects "Use Gallery" from the attachment dialog.
     * Fires the gallery choice event.
     */
    private static void onGalleryChoice(StudentSupportReportIssueViewModel viewModel) {
        viewModel.galleryChoiceEvent.call();
    }

    /**
     * Submits the issue to the repository and tracks the submission event in analytics.
     * Displays an overlay based on the submission result.
     */
    private void submitIssue() {
        // Without a request model, neither analytics nor the loading state is touched.
        if (issueRequest.getValue() == null) return;

        analytics.trackEvent("student_support_report_issue", null);

        isBusy.setValue(true);

        issueRepository.submitIssue(issueRequest.getValue(), result -> {
            if (result != null) {
                isBusy.setValue(false);

                // Any non-null error shows the failure overlay. Only a null error counts as
                // success.
                if (result.getError() == null) {
                    showOverlay(AppStatus.ISSUE_REPORT_SUCCESS);
                } else {
                    showOverlay(AppStatus.ISSUE_REPORT_FAILED);
                }
            }
        });
    }

    /**
     * Displays a success or failure overlay depending on the status.
     *
     * @param appStatus The status of the issue report operation.
     */
    private void showOverlay(AppStatus appStatus) {
        OverlayDialog overlayConfig = new OverlayDialog();

        overlayConfig.setLayoutRes(R.layout.student_support_issue_report_overlay);
        overlayConfig.setBackgroundColor(configProvider.getOverlayBackgroundColor());
        overlayConfig.setTextColor(configProvider.getOverlayTextColor());

        switch (appStatus) {
            case ISSUE_REPORT_SUCCESS:
                // Dismissing the success overlay leaves this form. Dismissing the failure overlay
                // only goes back, and issueRequest keeps the entered data for another attempt.
                overlayConfig.setAction(() -> onOverlaySuccessDismissed(this));
                overlayConfig.setIconRes(R.drawable.ic_thumb_up);
                overlayConfig.setDescriptionRes(R.string.student_support_report_issue_overlay_succes_description);
                overlayConfig.setTitleRes(R.string.student_support_report_issue_overlay_succes_title);
                overlayConfig.setButtonTextRes(R.string.student_support_report_issue_overlay_succes_button);
                break;
            default:
                overlayConfig.setAction(() -> onOverlayFailedDismissed(this));
                overlayConfig.setDescriptionRes(R.string.student_support_report_issue_overlay_failed_description);
                overlayConfig.setTitleRes(R.string.student_support_report_issue_overlay_failed_title);
                overlayConfig.setIconRes(R.drawable.ic_error);
                overlayConfig.setButtonTextRes(R.string.student_support_report_issue_overlay_failed_button);
                break;
        }

        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", overlayConfig);
    }

    /**
     * Called when the success overlay is dismissed.
     * Fires the finish event.
     */
    private static void onOverlaySuccessDismissed(StudentSupportReportIssueViewModel viewModel) {
        viewModel.finishEvent.call();
    }

    /**
     * Called when the failure overlay is dismissed.
     * Fires the back event.
     */
    private static void onOverlayFailedDismissed(StudentSupportReportIssueViewModel viewModel) {
        viewModel.backEvent.call();
    }

    /**
     * Checks if the issue can be submitted based on required conditions.
     * Combines internet connection status and required issue fields.
     * @return LiveData<Boolean> that emits true if submission is allowed.
     */
    public LiveData<Boolean> canSubmit() {
        // Re-evaluated whenever either the internet state or issueRequest changes. That is why
        // every edit sets issueRequest again.
        return LiveDataCombiner.combine(getConnectedLive(), issueRequest, StudentSupportReportIssueViewModel::validateSubmission);
    }

    /**
     * Shows a dialog prompting the user to choose between camera or gallery.
     */
    public void showAttachmentDialog() {
        ModalDialogConfig dialog = new ModalDialogConfig();

        dialog.setTitle(R.string.student_support_report_issue_overlay_attachment_dialog_title);
        dialog.setDescription(R.string.student_support_report_issue_overlay_attachment_dialog_description);
        dialog.setFirstButtonTextRes(R.string.student_support_report_issue_use_camera);
        dialog.setOnFirstButtonClick(() -> onCameraChoice(this));
        dialog.setSecondButtonTextRes(R.string.student_support_report_issue_use_gallery);
        dialog.setOnSecondButtonClick(() -> onGalleryChoice(this));

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialog);
    }

    /**
     * Called when a category is selected from the dropdown.
     * Updates the request model and selected index.
     * @param category The category object selected by the user.
     */
    public void selectCategory(Category category) {
        // indexOf relies on Category equality and gives -1 when the category is not in the list.
        // Without a loaded list, the index keeps its previous value.
        if (!(categories.getValue() == null ||
                categories.getValue().isEmpty())) {
            selectedCategoryIndex.setValue(categories.getValue().indexOf(category));
        }
        if (issueRequest.getValue() == null) return;

        IssueRequestModel m = issueRequest.getValue();

        if (m != null) {
            // The numeric ID is stored as a string, and the title follows the category name.
            // String.valueOf turns a null name into "null".
            m.setCategoryId(String.valueOf(category.getId()));
        }
        if (m != null) {
            m.setTitle(String.valueOf(category.getName()));
        }

        issueRequest.setValue(m);
    }

    /**
     * Updates the description of the issue in the request model.
     * @param description The user-inputted issue description.
     */
    public void updateDescription(CharSequence description) {
        if (issueRequest.getValue() == null) return;

        IssueRequestModel m = issueRequest.getValue();

        if (m != null) {
            m.setDescription(description.toString());
        }

        issueRequest.setValue(m);
    }

    /**
     * Adds the captured or selected image as an attachment to the issue request.
     * @param file The file selected or captured by the user.
     */
    public void attachFile(File file) {
        if (issueRequest.getValue() == null) return;

        IssueRequestModel m = issueRequest.getValue();

        if (m != null) {
            m.setAttachment(file.getAbsolutePath());
        }

        issueRequest.setValue(m);
    }

    /**
     * Removes any previously attached image from the issue request.
     */
    public void clearAttachment() {
        if (issueRequest.getValue() == null) return;

        IssueRequestModel m = issueRequest.getValue();

        if (m != null) {
            // The attachment is cleared by setting an empty path, not null.
            m.setAttachment("");
        }

        issueRequest.setValue(m);
    }

    /**
     * Marks the screen as refreshing and reloads the categories.
     */
    @Override
    public void onRefresh() {
        // A pull-to-refresh forces the repository to reload. onNavigationFinished reloads without
        // forcing.
        isRefreshing.setValue(true);
        loadCategories(true);
    }

    /**
     * Reloads the categories.
     */
    @Override
    public void onNavigationFinished() {
        loadCategories(false);
    }

    /**
     * Checks whether there is more than one category available.
     *
     * @return True if multiple categories exist, otherwise false.
     */
    public LiveData<Boolean> observeMultipleCategories() {
        // Emits false for zero or one category; see the automatic selection in loadCategories.
        final LiveData<Boolean> hasMultipleCategoriesLiveData = Transformations.map(categories, list -> list.size() > 1);
        return hasMultipleCategoriesLiveData;
    }

    public SingleLiveEvent<Object> getCameraLaunchEvent() {
        return cameraLaunchEvent;
    }

    public SingleLiveEvent<Object> getCameraChoiceEvent() {
        return cameraChoiceEvent;
    }

    public SingleLiveEvent<Object> getGalleryChoiceEvent() {
        return galleryChoiceEvent;
    }

    public SingleLiveEvent<Object> getCameraPermissionEvent() {
        return cameraPermissionEvent;
    }

    public SingleLiveEvent<Object> getStoragePermissionEvent() {
        return storagePermissionEvent;
    }

    /**
     * Notifies the view that camera permission was denied.
     * Emits a localized error message via a LiveData.
     */
    public void showCameraPermissionDenied() {
        // Error messages travel through toastEvent as string resource IDs, the same as for
        // the camera and storage errors.
        toastEvent.setValue(R.string.student_support_report_issue_camera_permission_not_granted);
    }

    /**
     * Fires the camera permission event.
     * Used to make the UI open the device camera.
     */
    public void emitCameraPermission() {
        cameraPermissionEvent.call();
    }

    /**
     * Fires the camera launch event.
     * Used to make the UI check the camera permission.
     */
    public void emitCameraLaunch() {
        cameraLaunchEvent.call();
    }

    /**
     * Notifies the view that the device does not have a camera.
     * Emits a localized error message via a LiveData.
     */
    public void showNoCameraError() {
        toastEvent.setValue(R.string.student_support_report_issue_has_no_camera);
    }

    /**
     * Notifies the view that storage permission was denied.
     * Emits a localized error message via a LiveData.
     */
    public void showStoragePermissionDenied() {
        toastEvent.setValue(R.string.student_support_report_issue_storage_permission_not_granted);
    }

    /**
     * Fires the storage permission event.
     * Used to make the UI open the gallery.
     */
    public void emitStoragePermission() {
        storagePermissionEvent.call();
    }

    /**
     * Called when the submit button is clicked.
     * Submits the issue report.
     */
    public void onSubmitClicked() {
        submitIssue();
    }
}
