/*
 * Reports NSD registration problems to NsdHelper using the stored failure message; unregistration
 * callbacks do nothing.
 */
package app.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/**
 * NSD registration listener
 */
class NsdRegistrationListener(
    val serviceName: String?,
    val failureMessage: String?
) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(nsdServiceInfo: NsdServiceInfo) {
        // NSD may rename a service on a name conflict, so a registered name that differs from the
        // requested one, or a null requested name, is handled as a failure.
        if (serviceName != nsdServiceInfo.serviceName) {
            NsdHelper.handleRegistrationFailure(failureMessage)
        }
    }

    override fun onRegistrationFailed(nsdServiceInfo: NsdServiceInfo, i: Int) {
        NsdHelper.handleRegistrationFailure(failureMessage)
    }

    override fun onUnregistrationFailed(nsdServiceInfo: NsdServiceInfo, i: Int) {
        // No-op
    }

    override fun onServiceUnregistered(nsdServiceInfo: NsdServiceInfo) {
        // No-op
    }
}
