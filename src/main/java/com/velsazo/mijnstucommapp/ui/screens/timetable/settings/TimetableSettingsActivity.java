/*
 * Concrete activity hosting the timetable settings screens: it supplies the layout id to the base
 * class and gets injected through HiltInjectingActivity.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import android.view.View;

import app.ui.binding.TimetableSettingsActivityBinding;

import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TimetableSettingsActivity extends HiltInjectingActivity<TimetableSettingsActivityBinding, TimetableSettingsViewModel> {

    /**
     * Starts as an empty insertion-ordered map, created in the constructor.
     */
    public Map<Integer, View> viewsById;

    public TimetableSettingsActivity() {
        viewsById = new LinkedHashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timetable_settings;
    }
}
