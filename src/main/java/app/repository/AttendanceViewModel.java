/*
 * Loads attendance from the student API and the attendance disclaimer content through the
 * inherited content loader, passing forceUpdate through to both.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.attendance.Attendance;
import com.velsazo.mijnstucommapp.models.content.Content;

import androidx.lifecycle.MutableLiveData;
import app.data.Resource;

public final class AttendanceViewModel extends ContentRepository {
   public final MutableLiveData<Resource<Attendance>> getAttendance(boolean forceUpdate) {
      MutableLiveData<Resource<Attendance>> result = new MutableLiveData<>();
      this.fetch(this.getApiService().getAttendance(), result, forceUpdate);
      return result;
   }

   public final MutableLiveData<Resource<Content>> getContent(boolean forceUpdate) {
      // The disclaimer is picked by a resource id constant shared through ContentRepository.
      return this.loadContent(ContentRepository.attendanceDisclaimerResId, forceUpdate);
   }
}
