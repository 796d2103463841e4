/*
 * Fetches absence reports for the current date and posts a fixed absence description to the
 * student API, with each result delivered through a LiveData filled by the inherited fetch
 * helpers.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.absence.AbsenceReport;
import com.velsazo.rocnijmegen.R;

import com.google.gson.JsonObject;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import androidx.lifecycle.MutableLiveData;
import app.system.AppContextProvider;
import app.data.Resource;

public final class AbsenceViewModel extends BaseViewModel {
   public final MutableLiveData<Resource<List<AbsenceReport>>> getAbsenceReports() {
      // Today's calendar day is taken in UTC and formatted as yyyy-MM-dd, so near midnight it can
      // differ from the device's local date.
      String date = DateTimeFormat.forPattern("yyyy-MM-dd").print(DateTime.now(DateTimeZone.UTC));
      MutableLiveData<Resource<List<AbsenceReport>>> result = fetchLiveData(getApiService().getAbsence(date));
      return result;
   }

   public final MutableLiveData<Resource<Void>> sendApiDescription() {
      MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
      JsonObject description = new JsonObject();
      // The request body is a single JSON property whose text comes from a string resource.
      description.addProperty("description", AppContextProvider.getString(R.string.absence_api_description));
      this.fetchInto(this.getApiService().postAbsence(description), result);
      return result;
   }
}
