package com.velsazo.mijnstucommapp.models.jobs.vacancy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One job vacancy in full (GET jobs/vacancies/{vacancyId}). Passed to the contact screen as an
 * Intent extra, so it and its contact options are Serializable.
 */
public final class Vacancy implements Serializable {
    private int id;
    private String title;
    @SerializedName("company_name")
    private String companyName;
    private String location;
    private String description;

    /** How the employer can be reached; the option ids are those of ContactOptions (1 to 4). */
    @SerializedName("contact_options")
    private List<ContactOptionsItem> contactOptions;

    /** The employer's web page to apply on, used with the WEB_APPLY_LINK option. */
    @SerializedName("apply_link")
    private String applyLink;

    private String phone;
    private String email;
    @SerializedName("info_link")
    private String infoLink;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public List<ContactOptionsItem> getContactOptions() {
        return contactOptions;
    }

    public String getApplyLink() {
        return applyLink;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getInfoLink() {
        return infoLink;
    }
}
