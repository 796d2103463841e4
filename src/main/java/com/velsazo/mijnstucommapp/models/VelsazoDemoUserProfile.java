package com.velsazo.mijnstucommapp.models;

import com.velsazo.rocnijmegen.R;

import app.system.AppContextProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The details someone enters in the demo-login form, sent as a contact (HubspotApi) before the
 * demo login. The source tells which app the request came from; by default the app's name.
 */
public final class VelsazoDemoUserProfile {
    private String fullName;
    private String phone;
    private String email;
    private final String source;

    public VelsazoDemoUserProfile(String fullName, String phone, String email, String source) {
        this.fullName = fullName;
        this.phone = phone;
        this.email = email;
        this.source = source;
    }

    /**
     * Each set bit of mask replaces one argument with its default: bits 1, 2 and 4 (full name,
     * phone, e-mail) with null, bit 8 (source) with the app's name.
     */
    public VelsazoDemoUserProfile(String fullName, String phone, String email, String source, int mask,
                                  DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : fullName,
                (mask & 2) != 0 ? null : phone,
                (mask & 4) != 0 ? null : email,
                (mask & 8) != 0 ? AppContextProvider.getString(R.string.app_name) : source);
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSource() {
        return source;
    }
}
