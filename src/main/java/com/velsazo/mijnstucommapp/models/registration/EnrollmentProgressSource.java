package com.velsazo.mijnstucommapp.models.registration;

/**
 * What an enrollment progress card asks of its screen: the progress text of an enrollment and the
 * status icon of a step. {@link EnrollmentProgressFormatter} holds the usual answers.
 */
public interface EnrollmentProgressSource {

    String getProgressText(EnrollmentProgress progress);

    int getItemStatusIcon(EnrollmentProgressItem item);
}
