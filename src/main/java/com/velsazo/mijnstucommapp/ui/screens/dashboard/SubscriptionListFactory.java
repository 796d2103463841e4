/*
 * Creates the empty MediatorLiveData that holds timetable subscriptions. A Kotlin lazy in
 * DashboardViewModel calls invoke once, on first access, and subscription loads then attach their
 * sources to it.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import androidx.lifecycle.MediatorLiveData;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SubscriptionListFactory extends Lambda<MediatorLiveData<List<? extends Subscription>>>
        implements Function0<MediatorLiveData<List<? extends Subscription>>> {
    public static final SubscriptionListFactory INSTANCE = new SubscriptionListFactory();

    SubscriptionListFactory() {
        super(0);
    }

    @Override
    public final MediatorLiveData<List<? extends Subscription>> invoke() {
        return new MediatorLiveData<>();
    }
}
