package com.velsazo.mijnstucommapp.models.talent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A vacancy matched to the user's talent profile (GET talent/vacancies/{id}, talent/matches): the
 * company, the vacancy text, the contact types it offers and the web page to apply on. Passed
 * between screens as a Serializable argument.
 */
public final class Match implements Serializable {
    private String id;
    private String title;
    private String description;
    private Company company;
    @SerializedName("contact_types")
    private List<IDName> contactTypes;
    @SerializedName("apply_url")
    private String applyUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Company getCompany() {
        return company;
    }

    public List<IDName> getContactTypes() {
        return contactTypes;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    /**
     * The company offering a matched vacancy.
     */
    public static final class Company implements Serializable {
        private String name;
        private String website;

        public String getName() {
            return name;
        }

        public String getWebsite() {
            return website;
        }
    }
}
