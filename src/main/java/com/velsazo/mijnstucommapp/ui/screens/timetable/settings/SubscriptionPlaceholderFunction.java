/*
 * Two-argument function that casts a subscription and an online flag and returns the detail-screen
 * placeholder from the view model's static getSubscriptionPlaceholder. andThen defers to the
 * interface default.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class SubscriptionPlaceholderFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function after) {
        return BiFunction.super.andThen(after);
    }

    @Override
    public final Object apply(Object subscription, Object online) {
        return TimetableSettingsViewModel.getSubscriptionPlaceholder((Subscription) subscription, (Boolean) online);
    }
}
