package com.velsazo.mijnstucommapp.models.registration;

import com.velsazo.rocnijmegen.R;

/**
 * The usual answers of an {@link EnrollmentProgressSource}.
 */
public final class EnrollmentProgressFormatter {

    private EnrollmentProgressFormatter() {
    }

    /**
     * The share of completed steps as a whole percentage, e.g. 2 of 5 gives "40%"; an enrollment
     * without steps gives "0%".
     */
    public static String getProgressText(EnrollmentProgressSource source, EnrollmentProgress progress) {
        int total = progress.getEnrollmentProgressItems().size();
        int percentage = total == 0 ? 0 : Math.round(progress.getAmountItemsCompleted() * 100f / total);
        return percentage + "%";
    }

    /**
     * The icon of a step's status.
     */
    public static int getItemStatusIcon(EnrollmentProgressSource source, EnrollmentProgressItem item) {
        switch (item.getStatus()) {
            case COMPLETED:
                return R.drawable.ic_check_mark;
            case ACTION_REQUIRED:
                return R.drawable.ic_error;
            case PENDING:
                return R.drawable.ic_time;
            default:
                return R.drawable.ic_information;
        }
    }
}
