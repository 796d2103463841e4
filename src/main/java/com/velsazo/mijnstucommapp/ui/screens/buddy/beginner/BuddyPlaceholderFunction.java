package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call BuddyBeginnerViewModel.placeholderFor with the connection state and the
 * buddy list, bound to one view model. Arguments of other types throw ClassCastException.
 */
public final class BuddyPlaceholderFunction implements BiFunction {
    public final BuddyBeginnerViewModel viewModel;

    public BuddyPlaceholderFunction(BuddyBeginnerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return BuddyBeginnerViewModel.placeholderFor(this.viewModel, (Boolean) obj, (List) obj2);
    }
}
