/*
 * Turns network callbacks into a true or false LiveData. onActive sets an immediate value from the
 * active network and registers the callback. The callback keeps the set of available
 * internet-capable networks, posts true on each new one and posts false only when the set becomes
 * empty. onInactive unregisters the callback and clears the set.
 */
package com.valvotra.plus.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * Whether the internet is reachable, as a LiveData: true when a network with internet capability
 * is available, false when the last one is lost. Registered only while observed.
 */
class ConnectivityWatcher(context: Context) : LiveData<Boolean>() {

    private val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Guarded by synchronized because the callbacks arrive off the main thread, while onInactive
     * clears the set on the main thread.
     */
    private val networks = mutableSetOf<Network>()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            synchronized(networks) { networks.add(network) }
            postValue(true)
        }

        override fun onLost(network: Network) {
            val empty = synchronized(networks) {
                networks.remove(network)
                networks.isEmpty()
            }
            if (empty) postValue(false)
        }
    }

    override fun onActive() {
        super.onActive()
        @Suppress("DEPRECATION")
        value = manager.activeNetworkInfo?.isConnected == true
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        manager.registerNetworkCallback(request, callback)
    }

    override fun onInactive() {
        super.onInactive()
        manager.unregisterNetworkCallback(callback)
        synchronized(networks) { networks.clear() }
    }
}
