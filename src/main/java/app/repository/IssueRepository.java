/*
 * Submits student-support issues as multipart requests and fetches support categories and existing
 * issues as LiveData through the inherited API service. submitIssue reports its result only
 * through the ResponseCallback, by way of deliverResponse, while the two list getters return
 * LiveData that fetchLiveData fills.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;
import app.data.Resource;
import network.ApiResponse;

import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class IssueRepository extends BaseViewModel {

    public static final Companion Companion = new Companion(null);

    public IssueRepository() {
        super();
    }

    /**
     * Forwards the network response unchanged to the callback; the checks throw on a null callback
     * or response before it is called.
     */
    private static final void deliverResponse(ResponseCallback callback, ApiResponse networkResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(networkResponse, "networkResponse");
        callback.onResponse(networkResponse);
    }

    /**
     * Title, description and category id go as text/plain parts; the request is enqueued, so this
     * method returns before any response arrives.
     */
    public final void submitIssue(IssueRequestModel issueRequestModel, ResponseCallback<Void> callback) {
        Intrinsics.checkNotNullParameter(issueRequestModel, "issueRequestModel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MediaType plainText = MediaType.Companion.parse("text/plain");
        MediaType formData = MediaType.Companion.parse("multipart/form-data");
        RequestBody.Companion requestBodies = RequestBody.Companion;

        RequestBody titleBody = requestBodies.create(issueRequestModel.getTitle(), plainText);
        RequestBody descriptionBody = requestBodies.create(issueRequestModel.getDescription(), plainText);
        RequestBody categoryBody = requestBodies.create(issueRequestModel.getCategoryId(), plainText);
        MultipartBody.Part attachmentPart;
        
        // Unlike the buddy profile upload, an "attachments" part is always sent: a non-empty path
        // uploads that file under its own file name, and an empty path sends an empty image/jpeg
        // body under the file name ".jpg". A path of only spaces counts as non-empty here and is
        // treated as a file path.
        if (issueRequestModel.getAttachment().length() > 0) {
            File file = new File(issueRequestModel.getAttachment());
            RequestBody requestFile = requestBodies.create(file, formData);
            attachmentPart = MultipartBody.Part.Companion.createFormData("attachments", file.getName(), requestFile);
        } else {
            RequestBody emptyBody = requestBodies.create("", MediaType.Companion.parse("image/jpeg"));
            attachmentPart = MultipartBody.Part.Companion.createFormData("attachments", ".jpg", emptyBody);
        }
        
       getApiService().createSupportIssue(titleBody, descriptionBody, categoryBody, attachmentPart).enqueue(response -> deliverResponse(callback, response));
    }

    /**
     * isManualRefresh is forwarded to fetchLiveData unchanged; getIssues below works the same way.
     */
    public final MutableLiveData<Resource<List<Category>>> getCategories(boolean isManualRefresh) {
        MutableLiveData result = fetchLiveData(getApiService().getSupportCategories(), isManualRefresh);
        Intrinsics.checkNotNullExpressionValue(result, "enqueueNetworkCall(explo\u2026egories, isManualRefresh)");
        return result;
    }

    public final MutableLiveData<Resource<List<Issue>>> getIssues(boolean isManualRefresh) {
        MutableLiveData result = fetchLiveData(getApiService().getSupportIssues(), isManualRefresh);
        Intrinsics.checkNotNullExpressionValue(result, "enqueueNetworkCall(explo\u2026tIssues, isManualRefresh)");
        return result;
    }

    /**
     * Holds nothing; its public constructor ignores the DefaultConstructorMarker, which the static
     * Companion field passes as null.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
