package com.velsazo.mijnstucommapp.ui.screens.login;

/**
 * Who logs in: a student, or an external user (such as a parent) with an external access the
 * student created. Stored as the "is_parent" preference.
 */
public enum UserType {
    STUDENT,
    EXTERNAL_USER
}
