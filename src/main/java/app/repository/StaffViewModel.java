/*
 * Loads staff member lists from the student API into LiveData: one from the absence staff endpoint
 * and one from the general staff endpoint. fetchStaffMembers starts the absence request and
 * discards its reply through a no-op callback.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import api.StudentApi;
import client.Call;
import network.ApiResponse;
import app.data.Resource;

public final class StaffViewModel extends BaseViewModel {
   public final MutableLiveData<Resource<List<StaffMember>>> getStaffMembers(boolean forceUpdate) {
      MutableLiveData<Resource<List<StaffMember>>> result = new MutableLiveData<>();
      this.fetch(this.getApiService().getStaffMembersAbsence(), result, forceUpdate);
      return result;
   }

   public final MutableLiveData<Resource<List<StaffMember>>> getOtherStaffMembers(boolean forceUpdate) {
      MutableLiveData<Resource<List<StaffMember>>> result = new MutableLiveData<>();
      this.fetch(this.getApiService().getStaffMembers(), result, forceUpdate);
      return result;
   }

   private static final void ignoreResponse(ApiResponse<?> apiResponse) {
   }

   public final void fetchStaffMembers() {
      StudentApi apiService = this.getApiService();
      // The null checks mean that without an API client or call this does nothing and reports
      // nothing.
      if (apiService != null) {
         Call<List<StaffMember>> call = apiService.getStaffMembersAbsence();
         if (call != null) {
            // The response is passed to ignoreResponse, which has an empty body.
            call.enqueue(StaffViewModel::ignoreResponse);
         }
      }

   }
}
