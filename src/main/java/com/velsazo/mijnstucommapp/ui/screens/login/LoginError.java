package com.velsazo.mijnstucommapp.ui.screens.login;

import com.velsazo.rocnijmegen.R;

/**
 * Why a login failed, with the title, text and icon of the dialog that says so. STUDENT and
 * EXTERNAL_USER are rejected credentials of that kind of user; HTTP_5XX_ERROR is a server fault;
 * LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED is an external login within the cool-down after a student
 * logout.
 */
public enum LoginError {
    GENERAL_ERROR(R.string.login_error_general_title, R.string.login_error_general_description),
    HTTP_5XX_ERROR(R.string.login_error_server_title, R.string.login_error_server_description),
    STUDENT(R.string.login_error_student_title, R.string.login_error_student_description),
    EXTERNAL_USER(R.string.login_error_external_user_title, R.string.login_error_external_user_description),
    LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED(R.string.login_error_external_not_allowed_title,
            R.string.login_error_external_not_allowed_description);

    private final int titleRes;
    private final int descriptionRes;

    LoginError(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    /** Every login error shows the error icon. */
    public int getIconRes() {
        return R.drawable.ic_error;
    }
}
