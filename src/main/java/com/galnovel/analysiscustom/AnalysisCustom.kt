/*
 * Offers a static facade, callable from Java through @JvmStatic, over one shared DataManager and
 * the NetworkConfig and AdvertisingIdHolder singletons. Most setters store the value on the
 * manager first and then forward it to the current reporter if there is one, so values set before
 * a reporter exists stay on the manager. init, start, the push methods and flush delegate to the
 * manager or its reporter, and release clears the manager's flags and drops the reporter under its
 * lock. Each entry point catches Exception and returns quietly, so bad input or calls made in the
 * wrong order fail without any signal to the caller.
 */
package com.galnovel.analysiscustom

import android.content.Context
import com.galnovel.analysiscustom.data.DataReporter
import com.galnovel.analysiscustom.data.GaidCallback
import tasks.GaidCallbackTask
import core.AdvertisingIdHolder
import core.DataManager
import executor.TaskExecutor
import network.NetworkConfig

object AnalysisCustom {
    /**
     * The single manager shared by all calls; its reporter can be null, which is why every forward
     * uses a safe call.
     */
    private val dataManager = DataManager()

    @JvmStatic
    fun setExpiredTime(expiredTime: Long) {
        try {
            dataManager.expiredTime = expiredTime
            val reporter: DataReporter? = dataManager.reporter
            reporter?.setExpiredTime(expiredTime)
        } catch (_: Exception) {

        }
    }

    @JvmStatic
    fun setReportingInterval(reportingInterval: Long) {
        try {
            dataManager.reportingInterval = reportingInterval
            val reporter = dataManager.reporter
            reporter?.setReportingInterval(reportingInterval)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setRetryInterval(retryInterval: Long) {
        try {
            dataManager.retryInterval = retryInterval
            val reporter = dataManager.reporter
            reporter?.setRetryInterval(retryInterval)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setUploadItemCount(uploadItemCount: Int) {
        try {
            dataManager.uploadItemCount = uploadItemCount
            val reporter = dataManager.reporter
            reporter?.setReportCount(uploadItemCount)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setFileMaxSize(maxSize: Int) {
        try {
            // Unlike the other setters, the size is not kept on the manager, so it takes effect
            // only on a reporter that exists at call time.
            val reporter = dataManager.reporter
            reporter?.setFileMaxSize(maxSize)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun enableLog(enable: Boolean) {
        try {
            dataManager.logEnabled = enable
            val reporter = dataManager.reporter
            reporter?.enableLog(enable)
        } catch (_: Exception) {
        }
    }

    /**
     * @param customerDomain 自定义域名
     */
    @JvmStatic
    fun setNetworkUrl(customerDomain: String) {
        try {
            // Both writes happen under NetworkConfig.lock so resolvedUrl is recomputed from the
            // new domain together with the current ip; setIP does the same from the ip side.
            synchronized(NetworkConfig.lock) {
                NetworkConfig.networkUrl = customerDomain
                NetworkConfig.resolvedUrl = NetworkConfig.resolveUrl()
            }
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setIP(ip: String) {
        try {
            synchronized(NetworkConfig.lock) {
                NetworkConfig.ip = ip
                NetworkConfig.resolvedUrl = NetworkConfig.resolveUrl()
            }
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setCountry(country: String) {
        try {
            DataManager.setCountry(country)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setAfCountry(country: String) {
        try {
            DataManager.setAfCountry(country)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setIpCountry(country: String) {
        try {
            DataManager.setIpCountry(country)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setInstallTime(appMain: Boolean, installTime: Long) {
        try {
            AdvertisingIdHolder.installTime = installTime
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun configure(key: String, value: String) {
        try {
            DataManager.configure(key, value)
        } catch (_: Exception) {
        }
    }

    /**
     * 获取Advertising ID
     */
    @JvmStatic
    fun getGAID(callback: GaidCallback) {
        try {
            val gaidValue = AdvertisingIdHolder.gaid
            // A null or empty cached GAID is loaded into the holder on the calling thread, and a
            // GaidCallbackTask is then queued on TaskExecutor to notify the callback; a cached
            // value goes straight to onSuccess on the calling thread.
            if (gaidValue.isNullOrEmpty()) {
                AdvertisingIdHolder.gaid = AdvertisingIdHolder.loadGaid()
                TaskExecutor.execute(
                    GaidCallbackTask(
                        callback, null, 14
                    )
                )
            } else {
                callback.onSuccess(AdvertisingIdHolder.gaid)
            }
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun getVersion(): String {
        return try {
            "android_1.2.0"
        } catch (_: Exception) {
            "error"
        }
    }

    @JvmStatic
    fun init(context: Context?, productId: Int, productKey: String) {
        try {
            // context may be null and is passed to initialize unchanged.
            dataManager.initialize(productId, productKey, context)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun start() {
        try {
            dataManager.startSession()
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun release() {
        try {
            // The flags are cleared and the reporter released and nulled under the manager's lock,
            // so afterwards the forwarding setters and flush reach no reporter until one is set on
            // the manager again.
            synchronized(dataManager.lock) {
                dataManager.initialized = false
                dataManager.started = false
                val reporter = dataManager.reporter
                reporter?.release()
                dataManager.reporter = null
            }
        } catch (_: Exception) {

        }
    }

    @JvmStatic
    fun pushAttribution(
        source: String,
        medium: String,
        campaign: String,
        content: String,
        term: String,
        id: String
    ) {
        try {
            dataManager.pushAttribution(source, medium, campaign, content, term, id)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun pushEvent(userType: String, eventData: String) {
        try {
            dataManager.pushEvent(userType, eventData)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun flush() {
        try {
            val reporter = dataManager.reporter
            // Wakes the reporter through reaWaken; with no reporter nothing happens.
            reporter?.reaWaken()
        } catch (_: Exception) {
        }
    }
}
