/*
 * Adapts ScreenViewModel.combineFalseAndTrue to the two-argument BiFunction interface, passing
 * both Boolean inputs straight through.
 */
package app.ui;

import java9.util.function.BiFunction;

public final class BooleanAndCombiner implements BiFunction<Boolean, Boolean, Object> {

    @Override
    public final Object apply(Boolean open, Boolean isOnLogin) {
        return ScreenViewModel.combineFalseAndTrue(open, isOnLogin);
    }
}
