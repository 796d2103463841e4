package app.repository;

import app.data.Resource;
import app.network.ApiResponse;

import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import qe.z_2;

/**
 * Issues, categories and issue submission, all through the shared API service.
 */
public final class IssueRepository extends BaseViewModel {

    public static final Companion Companion = new Companion(null);

    public IssueRepository() {
        super();
    }

    /**
     * Forwards the network response to the caller's callback unchanged. It runs for every response
     * of the enqueued call.
     */
    private static final void deliverResponse(ResponseCallback callback, ApiResponse networkResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(networkResponse, "networkResponse");
        callback.onResponse(networkResponse);
    }

    /**
     * Builds a four-part multipart request: title, description, category id and one attachment
     * part. getAttachment() must not be null, because its length is read.
     */
    public final void submitIssue(IssueRequestModel issueRequestModel, ResponseCallback<Void> callback) {
        Intrinsics.checkNotNullParameter(issueRequestModel, "issueRequestModel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        qe.y_2 plainText = qe.y_2.g.b("text/plain");
        qe.y_2 formData = qe.y_2.g.b("multipart/form-data");
        qe.d0_2.a_2 requestBodies = qe.d0_2.a;

        qe.d0_2 titleBody = requestBodies.c(issueRequestModel.getTitle(), plainText);
        qe.d0_2 descriptionBody = requestBodies.c(issueRequestModel.getDescription(), plainText);
        qe.d0_2 categoryBody = requestBodies.c(issueRequestModel.getCategoryId(), plainText);
        z_2.c_2 attachmentPart;
        
        // The "attachments" part is sent every time. A non-empty path uploads that file under its
        // own name.
        if (issueRequestModel.getAttachment().length() > 0) {
            File file = new File(issueRequestModel.getAttachment());
            qe.d0_2 requestFile = requestBodies.b(file, formData);
            attachmentPart = z_2.c_2.c.b("attachments", file.getName(), requestFile);
        } else {
            // With no path, the part carries an empty image/jpeg body named ".jpg", so the request
            // keeps the same shape.
            qe.d0_2 emptyBody = requestBodies.c("", qe.y_2.g.b("image/jpeg"));
            attachmentPart = z_2.c_2.c.b("attachments", ".jpg", emptyBody);
        }
        
       getApiService().createIssue(titleBody, descriptionBody, categoryBody, attachmentPart).enqueue(response -> deliverResponse(callback, response));
    }

    /**
     * The manual-refresh flag is passed through unchanged. A null result from enqueueNetworkCall
     * throws here instead of reaching the caller.
     */
    public final androidx.lifecycle.y_2<Resource<List<Category>>> getCategories(boolean isManualRefresh) {
        androidx.lifecycle.y_2 result = enqueueNetworkCall(getApiService().getCategories(), isManualRefresh);
        Intrinsics.checkNotNullExpressionValue(result, "enqueueNetworkCall(explo\u2026egories, isManualRefresh)");
        return result;
    }

    public final androidx.lifecycle.y_2<Resource<List<Issue>>> getIssues(boolean isManualRefresh) {
        androidx.lifecycle.y_2 result = enqueueNetworkCall(getApiService().getIssues(), isManualRefresh);
        Intrinsics.checkNotNullExpressionValue(result, "enqueueNetworkCall(explo\u2026tIssues, isManualRefresh)");
        return result;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
