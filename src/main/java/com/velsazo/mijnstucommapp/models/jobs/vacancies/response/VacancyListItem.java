package com.velsazo.mijnstucommapp.models.jobs.vacancies.response;

import com.google.gson.annotations.SerializedName;

/**
 * A vacancy as listed in the overview and the featured carousel (POST jobs/vacancies). The id opens
 * its detail page.
 */
public final class VacancyListItem {
    private int id;
    private String title;
    @SerializedName("company_name")
    private String companyName;
    private String location;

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
}
