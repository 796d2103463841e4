/*
 * Decides whether a vacancy's more-info section should be hidden, using labelled blocks in place
 * of nested returns.
 */
package com.velsazo.mijnstucommapp.models.jobs.vacancy;

public final class VacancyKt {
    // Hidden when there is no vacancy or it has no phone, e-mail or info link
    public static final boolean hideMoreInfoSection(Vacancy vacancy) {
        boolean hide;
        // Breaking out of allEmpty falls through to hide = true, while breaking out of decided
        // skips that line and keeps false.
        decided: {
            allEmpty: {
                hide = false;
                // A null vacancy skips this whole branch and ends at hide = true.
                if (vacancy != null) {
                    CharSequence value = vacancy.getPhone();
                    // Null and empty strings count the same. The first non-empty field ends the
                    // checks; for example, an empty phone with a non-empty email returns false.
                    if (value == null || value.length() == 0) {
                        value = vacancy.getEmail();
                        if (value == null || value.length() == 0) {
                            value = vacancy.getInfoLink();
                            if (value == null || value.length() == 0) {
                                break allEmpty;
                            }
                        }
                    }

                    hide = false;
                    break decided;
                }
            }

            hide = true;
        }

        return hide;
    }
}
