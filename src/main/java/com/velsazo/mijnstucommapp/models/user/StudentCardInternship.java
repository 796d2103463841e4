package com.velsazo.mijnstucommapp.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * The student's internship as the student card shows it: the company, where it is, and how to
 * reach it.
 */
public final class StudentCardInternship {
    private String company;
    private String residence;

    @SerializedName("email_address")
    private String emailAddress;

    @SerializedName("telephone_number")
    private String telephoneNumber;

    public String getCompany() {
        return company;
    }

    public String getResidence() {
        return residence;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }
}
