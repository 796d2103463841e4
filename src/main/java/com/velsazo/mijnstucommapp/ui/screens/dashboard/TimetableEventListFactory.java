/*
 * Creates the empty MediatorLiveData behind the dashboard timetable events list. A Kotlin lazy in
 * DashboardViewModel calls invoke once, on first access, and timetable loads then feed it.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import androidx.lifecycle.MediatorLiveData;

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class TimetableEventListFactory extends
        Lambda<MediatorLiveData<List<? extends TimetableEvent>>> implements
        Function0<MediatorLiveData<List<? extends TimetableEvent>>> {
    public static final TimetableEventListFactory INSTANCE = new TimetableEventListFactory();

    TimetableEventListFactory() {
        super(0);
    }

    @Override
    public final MediatorLiveData<List<? extends TimetableEvent>> invoke() {
        return new MediatorLiveData<>();
    }
}
