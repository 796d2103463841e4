/*
 * Handles external device access through the student API: it logs in a named device, and lists,
 * renames and deletes devices, each request returning a fresh LiveData. Only the listing call is
 * remembered, in devicesCall, so cancelDevices can stop the latest listing request; the other
 * requests are not kept and cannot be cancelled from here.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import app.data.Resource;
import client.Call;

public final class ExternalDeviceViewModel extends BaseViewModel {
   /**
    * Null until the first getDevices call, then replaced by each later listing call.
    */
   private Call<?> devicesCall;

   /**
    * Records the call and returns it unchanged, so it can be stored inline while being handed to
    * fetch.
    */
   private <C extends Call<?>> C trackDevicesCall(C call) {
      this.devicesCall = call;
      return call;
   }

   public final MutableLiveData<Resource<ExternalDeviceLoginDetails>> loginDevice(String name) {
      MutableLiveData<Resource<ExternalDeviceLoginDetails>> result = new MutableLiveData<>();
      JsonObject requestBody = new JsonObject();
      // The body holds only the name property, for example {"name": "Tablet"}.
      requestBody.addProperty("name", name);
      this.fetchInto(this.getApiService().getExternalDeviceLogin(requestBody), result);
      return result;
   }

   public final MutableLiveData<Resource<Void>> deleteDevice(int id) {
      MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
      this.fetchInto(this.getApiService().deleteExternalAccess(id), result);
      return result;
   }

   public final MutableLiveData<Resource<ArrayList<ExternalDevice>>> getDevices(boolean forceUpdate) {
      MutableLiveData<Resource<ArrayList<ExternalDevice>>> result = new MutableLiveData<>();
      this.fetch(this.trackDevicesCall(this.getApiService().getExternalDevices()), result, forceUpdate);
      return result;
   }

   public final void cancelDevices() {
      // Cancels the Call most recently started by getDevices().
      if (this.devicesCall != null) {
         this.devicesCall.cancel();
      }
   }

   public final MutableLiveData<Resource<Void>> renameDevice(int id, String name) {
      MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
      JsonObject requestBody = new JsonObject();
      requestBody.addProperty("name", name);
      // Uses the same one-property body as loginDevice, and the id selects which access entry is
      // renamed.
      this.fetchInto(this.getApiService().updateExternalAccess(id, requestBody), result);
      return result;
   }
}
