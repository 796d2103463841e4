package com.velsazo.mijnstucommapp.models.contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An entry of the contacts directory (GET contacts): a person or a department (type "person" or
 * "department"), its name, an abbreviation to show in its avatar, and its e-mail addresses and
 * phone numbers.
 */
public final class Contact {
    private String name;
    private String abbreviation;
    private String type;
    @SerializedName("contact_types")
    private List<ContactType> contactTypes;

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getType() {
        return type;
    }

    public List<ContactType> getContactTypes() {
        return contactTypes;
    }
}
