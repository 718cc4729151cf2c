/*
 * Resolves host names for OkHttp through the system resolver and, only when that throws
 * UnknownHostException for the host of defaultUrl, answers with the one address parsed from
 * defaultIp. The first constructor takes both values directly, while the second fills them from
 * getFrameworkName on the holder's context, so defaultUrl becomes a framework label and defaultIp
 * its version string or null.
 */
package com.dravavo.dns

import android.content.Context
import android.util.Log
import crashlytics.AppContextHolder
import crashlytics.ResourceIdLookup
import okhttp3.Dns
import java.io.IOException
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException

/**
 * 系统DNS无法解析时，默认地址的主机回退到固定IP
 */
internal class FallbackDns : Dns {
    val defaultUrl: String?
    val defaultIp: String?

    constructor(defaultUrl: String?, defaultIp: String?, variant: Int) {
        // Variant 1 requires both arguments to be non-null and throws NullPointerException
        // otherwise; any other variant keeps nulls as given.
        when (variant) {
            1 -> {
                this.defaultUrl = defaultUrl!!
                this.defaultIp = defaultIp!!
            }
            else -> {
                this.defaultUrl = defaultUrl
                this.defaultIp = defaultIp
            }
        }
    }

    constructor(contextitem: AppContextHolder) {
        val frameworkName = getFrameworkName(contextitem.context as Context)
        defaultUrl = frameworkName.first
        defaultIp = frameworkName.second
        if (frameworkName.first != null) {
            Log.isLoggable("FirebaseCrashlytics", 2)
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return Dns.SYSTEM.lookup(hostname)
        } catch (e: UnknownHostException) {
            val result: MutableList<InetAddress> = ArrayList()
            // The fallback applies only when defaultUrl parses as a URL whose host equals hostname
            // exactly; a null or malformed defaultUrl makes runCatching yield null, so the list
            // stays empty.
            if (runCatching { URL(defaultUrl).host }.getOrNull() == hostname) {
                try {
                    var address: InetAddress?
                    try {
                        address =
                            InetAddress.getByAddress(hostname, defaultIp!!.split(Regex("\\."))
                                .dropLastWhile { it.isEmpty() }
                                .map {
                                    it.toInt().toByte()
                                }.toByteArray())
                    } catch (ignored: Throwable) {
                        address = null
                    }
                    address?.let { result.add(it) }
                } catch (ignored: Throwable) {
                }
            }
            // When nothing matches, an empty list is returned instead of rethrowing the lookup
            // failure.
            return result
        }
    }

    /**
     * 识别应用使用的框架（Unity 或 Flutter）及其版本
     */
    private fun getFrameworkName(context: Context): Pair<String?, String?> {
        val resources = context.resources
        // A non-zero id means the string resource exists, giving the pair ("Unity", its value).
        val i = ResourceIdLookup.getIdentifier(
            context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        if (i != 0) {
            return Pair("Unity", resources.getString(i))
        }
        // The asset is opened only to test that it exists and is closed at once; a failed open
        // gives (null, null).
        if (context.assets != null) {
            try {
                val file = context.assets.open("flutter_assets/NOTICES.Z")
                file?.close()
            } catch (e: IOException) {
                return Pair(null, null)
            }
            return Pair("Flutter", null)
        }
        return Pair(null, null)
    }
}
