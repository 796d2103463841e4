package com.velsazo.mijnstucommapp.ui.screens.attendance;

import repository.AttendanceRepository;

import yd.a_2;

import zd.n_2;

/**
 * Creates a new AttendanceRepository on every call to a(). The shared INSTANCE holds no state of
 * its own.
 */
final class AttendanceRepositoryProvider extends n_2<AttendanceRepository> implements a_2<AttendanceRepository> {

	public static final AttendanceRepositoryProvider INSTANCE = new AttendanceRepositoryProvider();
	
	AttendanceRepositoryProvider(){
		super(0);
	}
	
	@Override
	public final AttendanceRepository a() {
		return new AttendanceRepository();
	}
}
