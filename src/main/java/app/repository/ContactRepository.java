/*
 * Fetches the contact list through the inherited API service and returns it as LiveData;
 * isManualRefresh is passed straight to fetchLiveData.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;
import app.data.Resource;

import com.velsazo.mijnstucommapp.models.contacts.Contact;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactRepository extends BaseViewModel {

    public ContactRepository() {
        super();
    }

    public final MutableLiveData<Resource<List<Contact>>> getContacts(boolean isManualRefresh) {
        MutableLiveData result = fetchLiveData(getApiService().getContacts(), isManualRefresh);
        // checkNotNullExpressionValue throws if fetchLiveData returned null, so callers get a
        // non-null LiveData.
        Intrinsics.checkNotNullExpressionValue(result, "enqueueNetworkCall(explo\u2026ontacts, isManualRefresh)");
        return result;
    }
}
