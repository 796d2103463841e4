package com.velsazo.mijnstucommapp.models.staffmembers;

import com.google.gson.annotations.SerializedName;

/**
 * A lecturer or other staff member (GET staffmembers, staffmembers/absence): name, contact
 * details, faculty, abbreviation and picture. A result's lecturers are made into staff members
 * from their names alone.
 */
public final class StaffMember {
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private String phone;
    private String faculty;
    private String abbreviation;
    @SerializedName("image_url")
    private String imageUrl;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFaculty() {
        return faculty;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
