package com.velsazo.mijnstucommapp.ui.screens.attendance;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderAttendance;

import yd.a_2;

import zd.n_2;

/**
 * Creates a new ConfigProviderAttendance on every call to a(). AttendanceViewModel gets its config
 * through this provider rather than building one directly.
 */
final class ConfigProviderAttendanceProvider extends n_2<ConfigProviderAttendance> implements a_2<ConfigProviderAttendance> {
	
	public static final ConfigProviderAttendanceProvider INSTANCE = new ConfigProviderAttendanceProvider();
	
	ConfigProviderAttendanceProvider() {
		super( 0 );
	}
	
	@Override
	public final ConfigProviderAttendance a() {
		return new ConfigProviderAttendance();
	}
}
