package com.velsazo.mijnstucommapp.ui.screens.timetable.detail;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.models.timetable.StatusKt;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.LecturerCardDefaults;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.LecturerCardSource;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import app.ui.DetailItem;
import app.ui.ScreenViewModel;

/**
 * The detail of one timetable event (TimetableDetailFragment): its name, its status message, its
 * detail rows (date and time, location, type, notes) and its lecturers, which the lecturer rows
 * (lecturer_info_list_item) show through {@link LecturerCardSource}. The event comes from the
 * fragment's "event" argument.
 */
public class TimetableDetailViewModel extends ScreenViewModel implements LecturerCardSource {
    private final MutableLiveData<TimetableEvent> event = new MutableLiveData<>();
    private final MutableLiveData<List<DetailItem>> detailItems = new MutableLiveData<>();
    private final MutableLiveData<List<StaffMember>> staffMembers = new MutableLiveData<>();
    private final ConfigProviderLecturerInfo lecturerInfoConfig = new ConfigProviderLecturerInfo();

    public TimetableDetailViewModel() {
        super();
    }

    /**
     * Shows the given event; null shows nothing. Its lecturers are shown by name.
     */
    public void setEvent(TimetableEvent event) {
        this.event.setValue(event);
        this.detailItems.setValue(event != null ? buildDetailItems(event) : new ArrayList<>());
        List<StaffMember> lecturers = new ArrayList<>();
        if (event != null && event.getLecturers() != null) {
            for (String name : event.getLecturers()) {
                StaffMember lecturer = new StaffMember();
                lecturer.setFirstName(name);
                lecturers.add(lecturer);
            }
        }
        this.staffMembers.setValue(lecturers);
    }

    public LiveData<TimetableEvent> getEvent() {
        return event;
    }

    public LiveData<List<DetailItem>> getDetailItems() {
        return detailItems;
    }

    public LiveData<List<StaffMember>> getStaffMembers() {
        return staffMembers;
    }

    /**
     * The name of the event: its long name when it has one, else its name.
     */
    public String getTitle(TimetableEvent event) {
        if (event == null) {
            return null;
        }
        String nameLong = event.getNameLong();
        return nameLong != null && !nameLong.isEmpty() ? nameLong : event.getName();
    }

    /**
     * The message of the event's status (cancelled, moved, changed), or null when it has none.
     */
    public String getStatusMessage(TimetableEvent event) {
        return StatusKt.shouldShowStatusMessage(event)
                ? AppContextProvider.getString(StatusKt.getStatusMessageResId(event)) : null;
    }

    /**
     * Date and time always; location, type and notes when the event has them.
     */
    private static List<DetailItem> buildDetailItems(TimetableEvent event) {
        List<DetailItem> items = new ArrayList<>();
        DateTime start = AppProvider.parseDateTime(event.startDate);
        DateTime end = AppProvider.parseDateTime(event.endDate);
        String dateTime = DateTimeStringUtils.formatDateTimeRange(start, end, AppContextProvider.getContext());
        items.add(new DetailItem(R.string.detail_date_time, dateTime.isEmpty() ? "-" : dateTime, R.drawable.ic_time));

        String location = event.getLocationString();
        if (!location.isEmpty()) {
            items.add(new DetailItem(R.string.detail_location, location, R.drawable.ic_location));
        }
        String type = event.getTypeName();
        if (type != null && !type.isEmpty()) {
            items.add(new DetailItem(R.string.timetable_detail_type, type, R.drawable.ic_classes));
        }
        String notes = event.getNotes();
        // "-" is how the backend says there are no notes.
        if (notes != null && !notes.isEmpty() && !"-".equals(notes)) {
            items.add(new DetailItem(R.string.timetable_detail_notes, notes, R.drawable.ic_notes_detail));
        }
        return items;
    }

    @Override
    public ConfigProviderLecturerInfo getLecturerInfoConfig() {
        return lecturerInfoConfig;
    }

    @Override
    public boolean showsLecturerPhoto() {
        return LecturerCardDefaults.showsLecturerPhoto(this);
    }

    @Override
    public Drawable getStaffMemberImage(StaffMember member) {
        return LecturerCardDefaults.getStaffMemberImage(this, member);
    }

    @Override
    public String getStaffMemberName(StaffMember member) {
        return LecturerCardDefaults.getStaffMemberName(this, member);
    }

    @Override
    public boolean showsLecturerEmail() {
        return LecturerCardDefaults.showsLecturerEmail(this);
    }

    @Override
    public boolean showsLecturerPhone() {
        return LecturerCardDefaults.showsLecturerPhone(this);
    }

    @Override
    public boolean showsLecturerDetails() {
        return LecturerCardDefaults.showsLecturerDetails(this);
    }

    @Override
    public void onStaffMemberClicked(StaffMember member) {
        LecturerCardDefaults.onStaffMemberClicked(this, member);
    }
}
