/*
 * Two-argument function object that casts its inputs to PresenceStatus and String and passes them,
 * with the held view model, to PresenceRegistrationViewModel.mergeStatus. Arguments of any other
 * type throw ClassCastException.
 */
package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import java9.util.function.BiFunction;
import java9.util.function.Function;


public final class PresenceStatusMerger implements BiFunction {
    public final PresenceRegistrationViewModel viewModel;

    public PresenceStatusMerger(PresenceRegistrationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return PresenceRegistrationViewModel.mergeStatus(viewModel, (PresenceStatus) obj, (String) obj2);
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }
}
