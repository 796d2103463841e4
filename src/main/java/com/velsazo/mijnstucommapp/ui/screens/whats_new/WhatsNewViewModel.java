package com.velsazo.mijnstucommapp.ui.screens.whats_new;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.settings.AppPreferences;
import app.system.AppContextProvider;
import app.ui.ScreenViewModel;

/**
 * View model of the What's New screen: the feature highlights it shows (set by WhatsNewActivity
 * from the intent). MainViewModel hands them over without marking them seen, so the highlights
 * are marked seen here once they are shown, and What's New does not bring them again.
 */
public final class WhatsNewViewModel extends ScreenViewModel {
    public final MutableLiveData<ArrayList<FeatureHighlight>> highlights = new MutableLiveData<>();

    private final Observer<ArrayList<FeatureHighlight>> shownObserver = this::markAsSeen;

    public WhatsNewViewModel() {
        this.highlights.observeForever(this.shownObserver);
    }

    /** Stores the ids of the shown highlights among the seen ones ("whatsNew" preference). */
    private void markAsSeen(ArrayList<FeatureHighlight> shown) {
        if (shown == null || shown.isEmpty()) {
            return;
        }
        Set<String> ids = new LinkedHashSet<>();
        for (FeatureHighlight highlight : shown) {
            ids.add(String.valueOf(highlight.getId()));
        }
        new AppPreferences(AppContextProvider.getContext()).addWhatsNew(ids);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.highlights.removeObserver(this.shownObserver);
    }
}
