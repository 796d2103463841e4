package com.velsazo.mijnstucommapp.ui.screens.attendance;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderAttendance;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Creates a new ConfigProviderAttendance on every call to invoke(). AttendanceViewModel gets its config
 * through this provider rather than building one directly.
 */
final class ConfigProviderAttendanceProvider extends Lambda<ConfigProviderAttendance> implements Function0<ConfigProviderAttendance> {
	
	public static final ConfigProviderAttendanceProvider INSTANCE = new ConfigProviderAttendanceProvider();
	
	ConfigProviderAttendanceProvider() {
		super( 0 );
	}
	
	@Override
	public final ConfigProviderAttendance invoke() {
		return new ConfigProviderAttendance();
	}
}
