/*
 * Creates the empty MediatorLiveData behind the dashboard news list. A Kotlin lazy in
 * DashboardViewModel calls invoke once, on first access to that list, and then reuses the result.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import androidx.lifecycle.MediatorLiveData;

import com.velsazo.mijnstucommapp.models.news.News;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NewsListFactory extends Lambda<MediatorLiveData<List<? extends News>>> implements
        Function0<MediatorLiveData<List<? extends News>>> {
    public static final NewsListFactory INSTANCE = new NewsListFactory();

    NewsListFactory() {
        super(0);
    }

    @Override
    public final MediatorLiveData<List<? extends News>> invoke() {
        return new MediatorLiveData<>();
    }
}
