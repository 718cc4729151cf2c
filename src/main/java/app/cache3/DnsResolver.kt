/*
 * Answers host lookups from a time-limited cache, asking the wrapped resolver only on a miss or
 * after expiry.
 */
package app.cache3

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/** Resolves through [cache] first, then [fallback]; found addresses are cached. */
class DnsResolver(private val cache: DnsCache, private val fallback: Dns) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        cache.get(hostname)?.let { return it }
        val addresses = fallback.lookup(hostname)
        // An empty answer becomes a failure here, so an empty list is never cached.
        if (addresses.isEmpty()) throw UnknownHostException(hostname)
        cache.put(hostname, addresses)
        return addresses
    }
}
