package com.velsazo.mijnstucommapp.models.user;

import com.velsazo.rocnijmegen.R;

/**
 * The tabs of the student card screen, named in the "student_card" config module. Each has the
 * message its tab shows when it has no data.
 */
public enum TabType {
    STUDENT_CARD(R.string.student_card_tab_student_card_no_data),
    STUDENT_INFO(R.string.student_card_tab_student_info_no_data),
    STUDENT_INTERNSHIP(R.string.student_card_tab_student_internship_no_data),
    STUDENT_LIBRARY_CARD(R.string.student_card_tab_student_library_card_no_data);

    private final int messageResId;

    TabType(int messageResId) {
        this.messageResId = messageResId;
    }

    public final int getMessageResId() {
        return this.messageResId;
    }
}
