package com.velsazo.mijnstucommapp.models.student_support;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A support ticket the user reported (GET support/issues): its title (the category it was filed
 * under), description, the backend's status text and the URLs of its attached pictures. Passed to
 * the detail screen as the argument "student_support_issue_item".
 */
public final class Issue implements Serializable {
    private int id;
    private String title;
    private String description;
    private String status;
    private ArrayList<String> attachments;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<String> getAttachments() {
        return attachments;
    }
}
