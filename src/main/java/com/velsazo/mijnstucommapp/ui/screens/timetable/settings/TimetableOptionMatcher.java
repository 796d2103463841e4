/*
 * Predicate that matches timetable options sharing the id of one fixed option.
 * onSubscriptionDetailLoaded uses it with anyMatch to decide whether a loaded option is enabled.
 * The and, negate and or overrides only defer to the interface defaults.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;

import java9.util.function.Predicate;

public final class TimetableOptionMatcher implements Predicate {

    public final TimetableOption option;

    public TimetableOptionMatcher(TimetableOption option) {
        this.option = option;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object candidate) {
        // The candidate is cast to TimetableOption, and only ids are compared.
        return TimetableSettingsViewModel.isSameOption(this.option, (TimetableOption) candidate);
    }
}
