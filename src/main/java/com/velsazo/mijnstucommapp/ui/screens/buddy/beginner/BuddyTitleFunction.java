package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner;

import com.velsazo.mijnstucommapp.models.buddy.Buddy;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call BuddyBeginnerViewModel.titleFor with the connection state and the selected
 * buddy. Arguments of other types throw ClassCastException.
 */
public final class BuddyTitleFunction implements BiFunction {
    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return BuddyBeginnerViewModel.titleFor((Boolean) obj, (Buddy) obj2);
    }
}
