package com.velsazo.mijnstucommapp.ui.screens.attendance;

import app.repository.AttendanceViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Creates a new AttendanceRepository on every call to invoke(). The shared INSTANCE holds no state of
 * its own.
 */
final class AttendanceRepositoryProvider extends Lambda<AttendanceViewModel> implements Function0<AttendanceViewModel> {

	public static final AttendanceRepositoryProvider INSTANCE = new AttendanceRepositoryProvider();
	
	AttendanceRepositoryProvider(){
		super(0);
	}
	
	@Override
	public final AttendanceViewModel invoke() {
		return new AttendanceViewModel();
	}
}
