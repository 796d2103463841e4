package app.repository;

import app.data.Resource;

import com.velsazo.mijnstucommapp.models.contacts.Contact;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contact list requests through the shared API service.
 */
public final class ContactRepository extends BaseViewModel {

    public ContactRepository() {
        super();
    }

    public final androidx.lifecycle.y_2<Resource<List<Contact>>> getContacts(boolean isManualRefresh) {
        // The manual-refresh flag is passed through. A null result throws here instead of reaching
        // the caller.
        androidx.lifecycle.y_2 result = enqueueNetworkCall(getApiService().getContacts(), isManualRefresh);
        Intrinsics.checkNotNullExpressionValue(result, "enqueueNetworkCall(explo\u2026ontacts, isManualRefresh)");
        return result;
    }
}
