/*
 * Wraps NsdManager discovery. startDiscovery registers a listener that resolves each found service
 * whose name contains "deskbuddy", ignoring case, and stopDiscovery ends the search.
 * discoveryListener keeps the active listener so that stop has one to hand to NsdManager.
 */
package com.example.deskbuddycontroller.network

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/**
 * Looks for the desk device's DNS-SD service on the local network, resolves it and hands its host
 * address to onHostFound (called on a binder thread).
 */
class NsdHelper(context: Context, private val onHostFound: (String) -> Unit) {
    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    private var discoveryListener: NsdManager.DiscoveryListener? = null

    fun startDiscovery() {
        val listener = object : NsdManager.DiscoveryListener {
            override fun onServiceFound(service: NsdServiceInfo) {
                if (service.serviceName.contains(SERVICE_NAME, ignoreCase = true)) {
                    // A new ResolveListener is made for each service, because NsdManager refuses a
                    // listener that is already in use.
                    nsdManager.resolveService(service, ResolveListener())
                }
            }

            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                // Cleared so that a later stopDiscovery does not ask NsdManager to stop a search
                // that never started.
                discoveryListener = null
            }

            override fun onDiscoveryStarted(serviceType: String) {}
            override fun onDiscoveryStopped(serviceType: String) {}
            override fun onServiceLost(service: NsdServiceInfo) {}
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
        }
        discoveryListener = listener
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, listener)
    }

    fun stopDiscovery() {
        discoveryListener?.let { nsdManager.stopServiceDiscovery(it) }
        // With no active listener this does nothing, so a second stop call has no effect.
        discoveryListener = null
    }

    internal inner class ResolveListener : NsdManager.ResolveListener {
        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            serviceInfo.host?.hostAddress?.let(onHostFound)
        }

        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
    }

    private companion object {
        const val SERVICE_TYPE = "_http._tcp."
        const val SERVICE_NAME = "deskbuddy"
    }
}
