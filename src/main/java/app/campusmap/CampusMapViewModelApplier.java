/*
 * Wraps CampusMapViewModel.getFloorTitleId as a java9 BiFunction tied to one view model: apply
 * casts its arguments to a Building and an Integer and passes them, with the stored view model, to
 * that static method.
 */
package app.campusmap;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class CampusMapViewModelApplier implements BiFunction {
    public final CampusMapViewModel viewModel;

    public CampusMapViewModelApplier(CampusMapViewModel campusMapViewModel) {
        this.viewModel = campusMapViewModel;
    }

    @Override
    public final BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return CampusMapViewModel.getFloorTitleId(this.viewModel, (Building) obj, (Integer) obj2);
    }

}
