/*
 * Adapts CampusMapViewModel.getFloorImage to a java9 BiFunction: apply casts its two untyped
 * arguments to a Building and an Integer, so other types throw ClassCastException.
 */
package app.campusmap;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class CampusMapBuildingFunction implements BiFunction {

    @Override
    public final BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return CampusMapViewModel.getFloorImage((Building) obj, (Integer) obj2);
    }
}
