/*
 * Supplies the enrollment progress list's MediatorLiveData. DashboardViewModel hands INSTANCE to a
 * Kotlin lazy, so invoke runs on the first getter call and that mediator is reused afterwards.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import androidx.lifecycle.MediatorLiveData;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class EnrollmentProgressListFactory extends
        Lambda<MediatorLiveData<List<? extends EnrollmentProgress>>> implements
        Function0<MediatorLiveData<List<? extends EnrollmentProgress>>> {
    public static final EnrollmentProgressListFactory INSTANCE = new EnrollmentProgressListFactory();

    EnrollmentProgressListFactory() {
        super(0);
    }

    @Override
    public final MediatorLiveData<List<? extends EnrollmentProgress>> invoke() {
        return new MediatorLiveData<>();
    }
}
