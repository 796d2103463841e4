package com.velsazo.mijnstucommapp.ui.screens.contacts;

import java.util.Map;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call ContactsOverviewViewModel.mapPlaceholder with the contacts map and
 * the connection state, bound to one view model. Arguments of other types throw
 * ClassCastException.
 */
public final class PlaceholderMapper implements BiFunction {
    public final ContactsOverviewViewModel viewModel;

    public PlaceholderMapper(ContactsOverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return ContactsOverviewViewModel.mapPlaceholder(this.viewModel, (Map) obj, (Boolean) obj2);
    }
}
