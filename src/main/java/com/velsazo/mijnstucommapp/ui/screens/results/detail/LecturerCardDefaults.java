package com.velsazo.mijnstucommapp.ui.screens.results.detail;

import android.graphics.drawable.Drawable;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.rocnijmegen.R;

import app.system.AppContextProvider;

/**
 * The usual answers of a {@link LecturerCardSource}, read from its lecturer config.
 */
public final class LecturerCardDefaults {

    private LecturerCardDefaults() {
    }

    public static boolean showsLecturerPhoto(LecturerCardSource source) {
        return source.getLecturerInfoConfig().shouldLecturerImagesBeShown();
    }

    /**
     * The lecturer placeholder picture.
     */
    public static Drawable getStaffMemberImage(LecturerCardSource source, StaffMember member) {
        return AppContextProvider.getDrawable(R.drawable.ic_lecturer);
    }

    /**
     * First and last name joined by a space, e.g. "Jan" and "de Vries" give "Jan de Vries".
     */
    public static String getStaffMemberName(LecturerCardSource source, StaffMember member) {
        String firstName = member.getFirstName() != null ? member.getFirstName() : "";
        String lastName = member.getLastName() != null ? member.getLastName() : "";
        return (firstName + " " + lastName).trim();
    }

    /**
     * E-mail addresses are shown whenever a lecturer has one.
     */
    public static boolean showsLecturerEmail(LecturerCardSource source) {
        return true;
    }

    /**
     * Phone numbers are shown whenever a lecturer has one.
     */
    public static boolean showsLecturerPhone(LecturerCardSource source) {
        return true;
    }

    /**
     * The faculty or abbreviation line shows when the lecturer config enables either.
     */
    public static boolean showsLecturerDetails(LecturerCardSource source) {
        ConfigProviderLecturerInfo config = source.getLecturerInfoConfig();
        return config.shouldShowLecturerFaculty() || config.shouldShowLecturerAbbreviation();
    }

    /**
     * A tap on a lecturer row does nothing unless the screen says otherwise.
     */
    public static void onStaffMemberClicked(LecturerCardSource source, StaffMember member) {
    }
}
