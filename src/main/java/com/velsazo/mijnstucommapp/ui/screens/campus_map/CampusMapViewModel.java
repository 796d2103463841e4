/*
 * Keeps the building and floor that the campus map screens show. selectBuilding stores the floor's
 * index and the building, then navigates to the detail screen with the building as an argument;
 * selectFloor changes only the index. Derived LiveData map the building to a title resource and a
 * multi-floor flag, and combine the building with the index into a floor title resource and a
 * floor image path. syncFloorIndex emits a one-shot index that opens the floor picker.
 */
package com.velsazo.mijnstucommapp.ui.screens.campus_map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.campusmap.CampusMapBuildingFunction;
import app.campusmap.CampusMapViewModelApplier;

import kotlin.collections.CollectionsKt;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderCampusMap;
import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.rocnijmegen.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;


import app.system.DimenUtils;

public final class CampusMapViewModel extends ScreenViewModel {
    public static final Companion Companion = new Companion(null);
    private final MutableLiveData<Building> currentBuilding;
    /**
     * One-shot event asking the view to open the floor picker at this index; only syncFloorIndex
     * sets it.
     */
    private final SingleLiveEvent<Integer> mapFloorIndex;
    private final ConfigProviderCampusMap campusConfig;
    /**
     * Starts at 0 so the combined floor title and image have an index before any floor is chosen;
     * the detail view also observes it to close the picker.
     */
    private final SingleLiveEvent<Integer> selectedFloorIndex;

    public CampusMapViewModel() {
        super();
        currentBuilding = new MutableLiveData<>();
        selectedFloorIndex = new SingleLiveEvent<>();
        mapFloorIndex = new SingleLiveEvent<>();
        campusConfig = new ConfigProviderCampusMap();
        selectedFloorIndex.setValue(0);
    }

    /**
     * A null building or floor list, or a single floor, gives false; two or more floors give true.
     */
    private static Boolean hasMultipleFloors(Building building) {
        if ((building != null ? building.getFloors() : null) != null) {
            return building.getFloors().size() > 1;
        }
        return false;
    }

    /**
     * Assumes a value is set; selectBuilding only ever stores buildings that have a floor list.
     * The building's title string is treated as a resource name.
     */
    private static Integer resolveBuildingTitleId(CampusMapViewModel viewModel, Building building) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNull(building);
        return viewModel.getStringResourceId(building.getTitle());
    }

    /**
     * An index at or past the floor count falls back to R.string.empty. For three floors, index 2
     * maps to the last floor's title and index 3 gives empty.
     */
    private static Integer resolveFloorTitleId(CampusMapViewModel viewModel, Building building, Integer num) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        int titleId = R.string.empty;
        if ((building != null ? building.getFloors() : null) != null) {
            int size = building.getFloors().size();
            Intrinsics.checkNotNull(num);
            if (size > num) {
                titleId = viewModel.getStringResourceId(building.getFloors().get(num).getTitle());
            }
        }
        return titleId;
    }

    /**
     * Same bounds rule as the title, with an empty string as the fallback image.
     */
    private static String resolveFloorImage(Building building, Integer num) {
        String image = "";
        if ((building != null ? building.getFloors() : null) != null) {
            int size = building.getFloors().size();
            Intrinsics.checkNotNull(num);
            if (size > num) {
                image = building.getFloors().get(num).getImage();
            }
        }
        return image;
    }

    public final void runIfNotNull(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public final LiveData<Boolean> getHasMultipleFloors() {
        LiveData<Boolean> map = Transformations.map(currentBuilding, (Building building) -> hasMultipleFloors(building));
        Intrinsics.checkNotNullExpressionValue(map, "map(currentBuilding) { b\u2026uilding.floors.size > 1 }");
        return map;
    }

    public final SingleLiveEvent<Integer> getFloorIndexLiveData() {
        return selectedFloorIndex;
    }

    public final List<Building> getBuildings() {
        return campusConfig.getBuildings();
    }

    public final LiveData<Integer> getBuildingTitleIdLiveData() {
        LiveData<Integer> map = Transformations.map(currentBuilding, (Building building) -> resolveBuildingTitleId(this, building));
        Intrinsics.checkNotNullExpressionValue(map, "map(currentBuilding) { b\u2026e\n            )\n        }");
        return map;
    }

    /**
     * Public static entry points to the private resolvers, taking the building and the index as
     * separate values.
     */
    public static String getFloorImage(Building building, Integer num) {
        return resolveFloorImage(building, num);
    }

    public static Integer getFloorTitleId(CampusMapViewModel campusMapViewModel, Building building, Integer num) {
        return resolveFloorTitleId(campusMapViewModel, building, num);
    }

    public final LiveData<Integer> getFloorTitleIdLiveData() {
        return LiveDataCombiner.combine(currentBuilding, selectedFloorIndex, new CampusMapViewModelApplier(this));
    }

    public final LiveData<String> getFloorImageLiveData() {
        return LiveDataCombiner.combine(currentBuilding, selectedFloorIndex, new CampusMapBuildingFunction());
    }

    /**
     * A null key fails the check before DimenUtils resolves the name against the R.string class.
     */
    public final int getStringResourceId(String key) {
        Intrinsics.checkNotNull(key);
        return DimenUtils.getIdentifier(key, R.string.class);
    }

    public final SingleLiveEvent<Integer> getMapFloorIndexLiveData() {
        return this.mapFloorIndex;
    }

    public final void selectBuilding(Building building, Floor floor) {
        // A building without a floor list is ignored: no state change and no navigation.
        if ((building != null ? building.getFloors() : null) != null) {
            // The index is set before the building, and indexOf gives -1 when the floor is not in
            // the list.
            this.selectedFloorIndex.setValue(CollectionsKt.indexOf(building.getFloors(), floor));
            this.currentBuilding.setValue(building);
            // The building also travels as the BUILDING argument that the detail fragment reads.
            navigateToScreen(R.id.action_Campus_to_CampusMapDetail, false, "BUILDING", building);
        }
    }

    public final void selectFloor(Floor floor) {
        // Without a current building or floor list, the selection falls back to the first floor,
        // index 0.
        int index = 0;
        if (this.currentBuilding.getValue() != null) {
            Building value = this.currentBuilding.getValue();
            if ((value != null ? value.getFloors() : null) != null) {
                Building current = this.currentBuilding.getValue();
                List<Floor> floors = current != null ? current.getFloors() : null;
                Intrinsics.checkNotNull(floors);
                index = CollectionsKt.indexOf(floors, floor);
            }
        }
        // Setting the index also fires the selected-floor event that the detail view uses to close
        // the picker.
        this.selectedFloorIndex.setValue(index);
    }

    public final void syncFloorIndex() {
        if (this.currentBuilding.getValue() != null) {
            Building value = this.currentBuilding.getValue();
            if ((value != null ? value.getFloors() : null) != null) {
                Building current = this.currentBuilding.getValue();
                List<Floor> floors = current != null ? current.getFloors() : null;
                Integer floorCount = floors != null ? floors.size() : null;
                Intrinsics.checkNotNull(floorCount);
                // Nothing is emitted for a single-floor building. With three floors and floor 2
                // selected, 2 is emitted; with no index stored, 0 is emitted.
                if (floorCount.intValue() > 1) {
                    int index;
                    if (this.selectedFloorIndex.getValue() != null) {
                        Integer selected = this.selectedFloorIndex.getValue();
                        Intrinsics.checkNotNull(selected);
                        index = selected.intValue();
                    } else {
                        index = 0;
                    }
                    this.mapFloorIndex.setValue(index);
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
