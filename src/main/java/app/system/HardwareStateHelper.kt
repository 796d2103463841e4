/*
 * Reads the current Bluetooth, GPS provider and coarse location permission state on demand, with
 * nothing cached between calls.
 */
package app.system

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

object HardwareStateHelper : AppContextBase()
{
	fun isBluetoothEnabled(): Boolean
	{
		@Suppress("DEPRECATION")
		val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
		// getDefaultAdapter returns null on devices without Bluetooth, which reports false.
		return bluetoothAdapter != null && bluetoothAdapter.isEnabled
	}

	fun isGpsEnabled(): Boolean
	{
		val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
	}

	fun hasLocationPermission(): Boolean
	{
		// Only coarse location is checked, so this says nothing about fine location.
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
	}
}
