package network

/**
 * The device's connection as ConnectionLiveData reports it: type 0 none, 1 Wi-Fi, 2 cellular.
 */
data class NetworkState(val type: Int, val connected: Boolean)
