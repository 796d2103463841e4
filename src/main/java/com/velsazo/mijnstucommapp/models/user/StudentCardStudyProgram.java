package com.velsazo.mijnstucommapp.models.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One study programme on the student card, with the details the card can show (which ones is set
 * by the student_card_fields array), its logo and any extra title/value lines.
 */
public final class StudentCardStudyProgram {
    private String name;
    private String code;
    private String location;

    @SerializedName("academic_advisor")
    private String academicAdvisor;

    @SerializedName("learning_track")
    private String learningTrack;

    private String cohort;
    private String level;
    private String faculty;

    @SerializedName("end_date_study")
    private String endDateStudy;

    @SerializedName("college_year")
    private String collegeYear;

    @SerializedName("valid_from")
    private String validFrom;

    @SerializedName("valid_to")
    private String validTo;

    /** The kind of enrolment, such as "U", "E" or "S"; with the exam type it picks the disclaimer. */
    @SerializedName("subscription_type")
    private String subscriptionType;

    /** The kind of exam, such as "PM", "BA", "MA" or "Q". */
    @SerializedName("exam_type")
    private String examType;

    private StudentCardLogo logo;

    private List<StudentCardExtra> extra;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLocation() {
        return location;
    }

    public String getAcademicAdvisor() {
        return academicAdvisor;
    }

    public String getLearningTrack() {
        return learningTrack;
    }

    public String getCohort() {
        return cohort;
    }

    public String getLevel() {
        return level;
    }

    public String getFaculty() {
        return faculty;
    }

    public String getEndDateStudy() {
        return endDateStudy;
    }

    public String getCollegeYear() {
        return collegeYear;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public String getExamType() {
        return examType;
    }

    public StudentCardLogo getLogo() {
        return logo;
    }

    public List<StudentCardExtra> getExtra() {
        return extra;
    }
}
