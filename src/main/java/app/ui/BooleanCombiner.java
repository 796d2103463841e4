package app.ui;

import java9.util.function.BiFunction;

/**
 * Binds a fixed flag to ScreenViewModel.combineNavigationState for use as a two-source combine function.
 */
public final class BooleanCombiner implements BiFunction<Boolean, Boolean, Object> {

    public final boolean value;

    public BooleanCombiner(boolean value) {
        this.value = value;
    }

    @Override
    public final Object apply(Boolean t, Boolean u) {
        return ScreenViewModel.combineNavigationState(this.value, t, u);
    }

}
