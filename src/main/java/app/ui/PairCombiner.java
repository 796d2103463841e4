package app.ui;

import java9.util.function.BiFunction;

/**
 * Binds a fixed value and view model to ScreenViewModel.combineEmptyState so it can serve as a
 * two-source combine function.
 */
public final class PairCombiner implements BiFunction<Boolean, Boolean, Object> {

    public final Object value;

    public final ScreenViewModel viewModel;

    public PairCombiner(Object value, ScreenViewModel viewModel) {
        this.value = value;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Boolean noError, Boolean dataNotEmpty) {
        // Either Boolean may be null when used with combine.
        return ScreenViewModel.combineEmptyState(this.value, this.viewModel, noError, dataNotEmpty);
    }

}
