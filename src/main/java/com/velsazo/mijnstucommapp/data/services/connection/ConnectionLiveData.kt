/*
 * Publishes the device's network state as LiveData while it has active observers. Becoming active
 * registers a broadcast receiver for connectivity changes, and going inactive unregisters it. Each
 * broadcast re-reads the active network and posts a NetworkState built from its transport.
 */
package com.velsazo.mijnstucommapp.data.services.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import network.NetworkState

class ConnectionLiveData(private val appContext: Context) : LiveData<NetworkState>() {

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            updateNetworkState(connectivityManager)
        }
    }

    /**
     * Wi-Fi is checked before cellular, so a network offering both is reported as type 1. A
     * missing active network gives null capabilities and falls through to type 0, disconnected.
     */
    private fun updateNetworkState(connectivityManager: ConnectivityManager) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            // postValue hands the value to the main thread, since the receiver does not call
            // setValue directly.
            postValue(NetworkState(type = 1, connected = true))
        } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            postValue(NetworkState(type = 2, connected = true))
        } else {
            postValue(NetworkState(type = 0, connected = false))
        }
    }

    override fun onActive() {
        super.onActive()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registration happens only while there are active observers, so no broadcasts are handled
        // while nothing observes.
        appContext.registerReceiver(networkReceiver, intentFilter)
    }

    override fun onInactive() {
        super.onInactive()
        // It is paired with the registration in onActive, since unregistering a receiver that is
        // not registered throws.
        appContext.unregisterReceiver(networkReceiver)
    }

    companion object
}
