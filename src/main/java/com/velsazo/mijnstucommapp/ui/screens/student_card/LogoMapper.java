/*
 * Stateless: no view model is needed, because the logo lookup is static and uses only the two
 * inputs.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card;

import com.velsazo.mijnstucommapp.models.user.CardsResponse;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call findStudyProgrammeLogoFor with the cards and the programme index.
 */
public final class LogoMapper implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Cards must come first and the programme index second, or the casts throw
        // ClassCastException.
        return StudentCardViewModel.findStudyProgrammeLogoFor((CardsResponse) obj, (Integer) obj2);
    }
}
