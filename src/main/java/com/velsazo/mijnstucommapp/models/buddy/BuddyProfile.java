package com.velsazo.mijnstucommapp.models.buddy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A buddy's profile (GET buddy/profile, and inside each Buddy): contact details, education,
 * hobbies, remarks, picture and status ("INACTIVE" for a profile that is switched off). The
 * attachment is not sent by the server: it is the path of a picture picked on the device and not
 * uploaded yet.
 */
public final class BuddyProfile implements Serializable {
    private int id;
    private String name;
    private String email;
    private String telephone;
    private String education;
    private String hobbies;
    private String comments;
    @SerializedName("image_url")
    private String imageUrl;
    private String status;
    private String attachment;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEducation() {
        return education;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getComments() {
        return comments;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
