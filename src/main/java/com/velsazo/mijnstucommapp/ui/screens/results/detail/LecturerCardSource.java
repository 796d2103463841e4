package com.velsazo.mijnstucommapp.ui.screens.results.detail;

import android.graphics.drawable.Drawable;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

/**
 * What a lecturer row (lecturer_info_list_item) asks of its screen. {@link LecturerCardDefaults}
 * holds the usual answers; only the lecturer config has none.
 */
public interface LecturerCardSource {

    ConfigProviderLecturerInfo getLecturerInfoConfig();

    boolean showsLecturerPhoto();

    Drawable getStaffMemberImage(StaffMember member);

    String getStaffMemberName(StaffMember member);

    boolean showsLecturerEmail();

    boolean showsLecturerPhone();

    boolean showsLecturerDetails();

    void onStaffMemberClicked(StaffMember member);
}
