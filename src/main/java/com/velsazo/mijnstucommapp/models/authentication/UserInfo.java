package com.velsazo.mijnstucommapp.models.authentication;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The logged-in user as GET user/info serves it. Role, current visibility and tags decide which
 * config modules the user sees; the unread count feeds the notification-centre badge.
 */
public final class UserInfo {
    private String username;

    @SerializedName("student_number")
    private String studentNumber;

    private String role;

    @SerializedName("current_visibility")
    private List<String> currentVisibility;

    private List<Tag> tags;

    @SerializedName("id_token")
    private String idToken;

    @SerializedName("notifications_unread")
    private int notificationsUnread;

    public String getUsername() {
        return username;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public String getRole() {
        return role;
    }

    /** An absent list reads as empty. */
    public List<String> getCurrentVisibility() {
        return currentVisibility != null ? currentVisibility : Collections.<String>emptyList();
    }

    /** Null when the backend sends no tags. */
    public List<Tag> getTags() {
        return tags;
    }

    public String getIdToken() {
        return idToken;
    }

    public int getNotificationsUnread() {
        return notificationsUnread;
    }

    @Override
    public String toString() {
        return "UserInfo(username=" + username + ", role=" + role + ", currentVisibility=" + currentVisibility
                + ", tags=" + tags + ", notificationsUnread=" + notificationsUnread + ")";
    }
}
