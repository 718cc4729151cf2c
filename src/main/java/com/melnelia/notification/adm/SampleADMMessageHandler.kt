package com.melnelia.notification.adm

import resources.R

import admsupport.AdmMessageUtil
import admsupport.AdmRegistrationStore

import android.content.Intent
import android.os.Bundle

import androidx.annotation.Keep

import com.amazon.device.messaging.ADMMessageHandlerBase

@Keep
class SampleADMMessageHandler : ADMMessageHandlerBase {
    /**
     * Constructs an instance named after this handler class.
     */
    constructor() : super(SampleADMMessageHandler::class.java.name) {
    }

    constructor(className: String?) : super(className)

    override fun onMessage(intent: Intent) {
        val extras = intent.extras ?: return

        verifyMD5Checksum(extras)

        AdmMessageUtil.dispatchMessage(this, extras)
    }

    private fun verifyMD5Checksum(extras: Bundle) {
        val consolidationKey = getString(R.string.json_data_consolidation_key)

        // Collect all the keys and values that take part in the checksum
        val keySet = extras.keySet()
        val values: MutableMap<String, String?> = HashMap()

        for (key in keySet) {

            // Skip the checksum and the consolidation key
            if (key == "adm_message_md5" || key == consolidationKey) {
                continue
            }

            // Values are read as Strings; missing values are hashed as empty strings.
            val value = extras.getString(key)
            values[key] = value ?: ""
        }

        // Compute a local checksum of the values and compare it with the one sent with the message.
        val md5 = AdmMessageUtil.computeChecksum(values)

        // The comparison result is not used; the message is dispatched regardless.
        extras.getString("adm_message_md5")!!.trim { it <= ' ' } == md5.trim { it <= ' ' }
    }

    override fun onRegistered(registrationId: String) {
        AdmRegistrationStore().saveRegistrationId(applicationContext, registrationId)
    }

    override fun onUnregistered(registrationId: String) {
        AdmRegistrationStore().removeRegistrationId(applicationContext, registrationId)
    }

    override fun onRegistrationError(string: String) {
    }

    override fun onSubscribe(topic: String) {
    }

    override fun onUnsubscribe(topic: String) {
    }

    override fun onSubscribeError(topic: String, errorId: String) {
    }

    override fun onUnsubscribeError(topic: String, errorId: String) {
    }

    companion object {
        private const val TAG = "ADMSampleIntentBase"
    }
}
