/*
 * Answers whether the active network uses Wi-Fi or cellular transport, querying the connectivity
 * service through the inherited app context each time the property is read.
 */
package app.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectivityHelper : AppContextBase() {

	private fun hasWifiOrCellular(connectivityManager: ConnectivityManager): Boolean {
		val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

		// No active network or no capabilities gives null here, which is not equal to true, so the
		// result is false.
		return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
			networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
	}

	val isNetworkAvailable: Boolean
		get() {
			@Suppress("DEPRECATION")
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

			return try {
				hasWifiOrCellular(connectivityManager)
			}

			catch (ex: NullPointerException) {
				false
			}
		}
}
