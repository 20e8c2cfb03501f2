/*
 * Reports whether the active network uses cellular, Wi-Fi or Ethernet transport, using system
 * services fetched in init. init must run on the instance before isConnected, or reading the
 * lateinit connectivity manager throws.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

class NetworkStatus {


    private lateinit var wifiManager: WifiManager
    private lateinit var connectivityManager: ConnectivityManager

    fun init(context: Context) {
        wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }


    fun isConnected(): Boolean {
        // With no active network the capabilities come back null, so the result is false.
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                return true

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                return true

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                return true
        }

        // Any other transport, or missing capabilities, counts as not connected.
        return false
    }

    companion object {
        /**
         * Shared instance; callers must call init on it before isConnected.
         */
        val instance = NetworkStatus()
    }
}
