/*
 * Decides which what's-new feature highlights to show. It fetches the list from the campus API,
 * drops those whose ids are already stored as seen in AppPreferences, then drops those whose app
 * version is newer than the installed one, and hands the rest to the callback. markAsSeen adds ids
 * to the same stored set that the filter reads. shouldShowWhatsNew returns false on the first run.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijnstucommapp.models.whats_new.Version;

import app.settings.AppPreferences;
import app.system.PackageInfoUtils;
import network.ApiResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FeatureHighlightViewModel extends BaseViewModel {

    private final AppPreferences sharedPreferences;
    private final PackageInfoUtils packageInfoUtils;

    public FeatureHighlightViewModel(AppPreferences sharedPreferences, PackageInfoUtils packageInfoUtils) {
        this.sharedPreferences = sharedPreferences;
        this.packageInfoUtils = packageInfoUtils;
    }

    /**
     * execute hands the response to the lambda, and the static helper receives this explicitly as
     * viewModel.
     */
    public void loadHighlights(HighlightsCallback callback) {
        getCampusApi().getFeatureHighlights().execute(
            response -> filterNewHighlights(this, callback, response)
        );
    }

    // Passes on the highlights that were not seen yet and do not belong to a newer app version
    private static void filterNewHighlights(FeatureHighlightViewModel viewModel, HighlightsCallback callback,
                                            ApiResponse<List<FeatureHighlight>> networkResponse) {
        // Without data, for example after a failed request, the callback is not invoked at all.
        if (networkResponse.getData() != null) {
            Set<String> seenIds = viewModel.getSeenIds();
            List<FeatureHighlight> unseenHighlights = new ArrayList<>();
            for (FeatureHighlight highlight : networkResponse.getData()) {
                // Seen ids are stored as strings, so the numeric id is converted before the
                // lookup; id 12 matches a stored "12".
                if (!seenIds.contains(String.valueOf(highlight.getId()))) {
                    unseenHighlights.add(highlight);
                }
            }
            Collection<FeatureHighlight> newHighlights = new ArrayList<>();
            Iterator<FeatureHighlight> iterator = unseenHighlights.iterator();
            while (iterator.hasNext()) {
                FeatureHighlight highlight = iterator.next();
                // If the installed version name is null or empty, isNotNewerVersion returns false
                // and the loop drops every highlight.
                if (viewModel.isNotNewerVersion(highlight.getAppVersion(), viewModel.packageInfoUtils.getVersionName())) {
                    newHighlights.add(highlight);
                }
            }
            // The callback gets a new list copied from the filtered collection.
            callback.onHighlights(new ArrayList<>(newHighlights));
        }
    }

    public void markAsSeen(Set<String> ids) {
        sharedPreferences.addWhatsNew(ids);
    }

    private Set<String> getSeenIds() {
        return sharedPreferences.getWhatsNew();
    }

    public boolean shouldShowWhatsNew() {
        return !sharedPreferences.isFirstRun();
    }

    /**
     * Keeps a highlight when Version.compareTo ranks its version at or before the installed app
     * version.
     */
    private boolean isNotNewerVersion(String version, String appVersion) {
        if (appVersion == null || appVersion.length() == 0) {
            return false;
        }
        return new Version(version).compareTo(new Version(appVersion)) <= 0;
    }

    public interface HighlightsCallback {
        void onHighlights(List<FeatureHighlight> newHighlights);
    }
}
