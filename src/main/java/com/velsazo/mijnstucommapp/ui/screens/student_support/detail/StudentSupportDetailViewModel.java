package com.velsazo.mijnstucommapp.ui.screens.student_support.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudentSupport;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.rocnijmegen.R;

import app.ui.ScreenViewModel;

import java.util.ArrayList;
import java.util.Locale;

import status.CommonStatus;

import kotlin.text.StringsKt;
import app.system.AppProvider;

/**
 * Detail screen for a single Issue. getIssue hands out the mutable holder itself, so the screen
 * can set the issue from outside.
 */
public final class StudentSupportDetailViewModel extends ScreenViewModel {
    private final MutableLiveData<Issue> issueLiveData;
    private final ConfigProviderStudentSupport configProvider;
    private final Observer<Issue> issueObserver;

    public StudentSupportDetailViewModel() {
        this.issueLiveData = new MutableLiveData<>();
        this.configProvider = new ConfigProviderStudentSupport();

        // The observer is kept in a field so onCleared can pass the same instance back. A new
        // lambda there would be a different object.
        this.issueObserver = issue -> {
            onIssueChanged(StudentSupportDetailViewModel.this, (Issue) issue);
        };

        issueLiveData.observeForever(issueObserver);
    }

    /**
     * Any issue change, including to null, turns swipe on. The issue itself is not read.
     */
    private static final void onIssueChanged(StudentSupportDetailViewModel viewModel, Issue it) {
        viewModel.isSwipeEnabled.setValue(Boolean.TRUE);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        issueLiveData.removeObserver(issueObserver);
    }

    // Returns the index of the status for the given string.
    public final int getStatusIndex(String status) {
        // The raw status string is resolved through the config provider, so index, code and color
        // all come from the same CommonStatus.
        return configProvider.getStudentSupportStatusForString(status).index;
    }

    // Returns the color for the indicator of a student support quest.
    public final int getIndicatorColor(String status) {
        CommonStatus commonStatus = configProvider.getStudentSupportStatusForString(status);
        return configProvider.getStudentSupportIndicatorColor(commonStatus);
    }

    /**
     * Retrieves the status code for the common status of the provided student support status.
     *
     * @param status The student support status as a string.
     * @return The status code of the common status.
     */
    public final int getStatusCode(String status) {
        return configProvider.getStudentSupportStatusForString(status).code;
    }

    // Returns a normalized string.
    public final String normalizeString(String string) {
        // Locale.ROOT keeps the lower-casing independent of the device locale. Under a Turkish
        // locale, "I" would otherwise become a dotless "ı".
        String t = StringsKt.trim((CharSequence) string).toString();
        Locale ROOT = Locale.ROOT;
        String lowerCase = t.toLowerCase(ROOT);
        return lowerCase;
    }

    // Called when the image is clicked.
    public final void openIssueImage() {
        ArrayList<String> attachments;
        if (issueLiveData.getValue() == null) {
            // The fresh NullPointerException is only there to carry a stack trace for the log. No
            // exception is thrown.
            logger.logError(this.screenClassName + "_onIssueImageClick() - issue.getValue == null", new NullPointerException());
            return;
        }
        Issue e = issueLiveData.getValue();
        if (e != null) {
            attachments = e.getAttachments();
        } else {
            attachments = null;
        }
        // Only the first attachment is opened, passed under "image_url". With no attachments,
        // nothing happens.
        if (attachments != null && !attachments.isEmpty()) {
            navigateToScreen(R.id.action_StudentSupportDetail_to_FullscreenImage, false, "image_url", attachments.get(0));
        }
    }

    public final MutableLiveData<Issue> getIssue() {
        return issueLiveData;
    }
}
