/*
 * Creates the empty MediatorLiveData behind the dashboard results list. A Kotlin lazy in
 * DashboardViewModel calls invoke once, on first access, and results loads then attach their
 * sources to it.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import androidx.lifecycle.MediatorLiveData;

import com.velsazo.mijnstucommapp.models.results.Result;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ResultListFactory extends Lambda<MediatorLiveData<List<? extends Result>>> implements
        Function0<MediatorLiveData<List<? extends Result>>> {
    public static final ResultListFactory INSTANCE = new ResultListFactory();

    ResultListFactory() {
        super(0);
    }

    @Override
    public final MediatorLiveData<List<? extends Result>> invoke() {
        return new MediatorLiveData<>();
    }
}
