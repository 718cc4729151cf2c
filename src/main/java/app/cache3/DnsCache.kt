package app.cache3

import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/** Addresses already resolved, per host name, kept for [ttlMillis]. */
class DnsCache(private val ttlMillis: Long = 10 * 60 * 1000L) {
    private class Entry(val addresses: List<InetAddress>, val time: Long)

    private val entries = ConcurrentHashMap<String, Entry>()

    /** The cached addresses of [host], or null when none are cached or they have expired. */
    fun get(host: String): List<InetAddress>? {
        val entry = entries[host] ?: return null
        if (System.currentTimeMillis() - entry.time > ttlMillis) {
            entries.remove(host)
            return null
        }
        return entry.addresses
    }

    fun put(host: String, addresses: List<InetAddress>) {
        entries[host] = Entry(addresses, System.currentTimeMillis())
    }
}
