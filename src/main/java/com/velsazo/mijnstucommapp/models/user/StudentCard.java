package com.velsazo.mijnstucommapp.models.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The student card (GET user): the student's personal details, the study programmes with their
 * own details, and the current internship, if any.
 */
public final class StudentCard {
    @SerializedName("student_number")
    private String studentNumber;

    @SerializedName("given_name")
    private String givenName;

    private String surname;

    /** The photo as Base64 image data; "AA==" (a single zero byte) means no photo. */
    private String photo;

    @SerializedName("birth_date")
    private String birthDate;

    @SerializedName("email_address")
    private String emailAddress;

    @SerializedName("telephone_number")
    private String telephoneNumber;

    private String disclaimer;

    @SerializedName("study_programme")
    private ArrayList<StudentCardStudyProgram> studyProgramme;

    private StudentCardInternship internship;

    public String getStudentNumber() {
        return studentNumber;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getSurname() {
        return surname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public ArrayList<StudentCardStudyProgram> getStudyProgramme() {
        return studyProgramme;
    }

    public StudentCardInternship getInternship() {
        return internship;
    }
}
