package com.velsazo.mijnstucommapp.ui.screens.attendance;

import repository.AttendanceRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Creates a new AttendanceRepository on every call to invoke(). The shared INSTANCE holds no state of
 * its own.
 */
final class AttendanceRepositoryProvider extends Lambda<AttendanceRepository> implements Function0<AttendanceRepository> {

	public static final AttendanceRepositoryProvider INSTANCE = new AttendanceRepositoryProvider();
	
	AttendanceRepositoryProvider(){
		super(0);
	}
	
	@Override
	public final AttendanceRepository invoke() {
		return new AttendanceRepository();
	}
}
