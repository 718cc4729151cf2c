package com.melnelia.notification.adm

import resources.R

import admsupport.AdmMessageUtil
import admsupport.AdmRegistrationStore

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.Keep

import com.amazon.device.messaging.ADMMessageHandlerJobBase

@Keep
class SampleADMMessageHandlerJobBase : ADMMessageHandlerJobBase() {
    override fun onMessage(context: Context, intent: Intent) {
        val extras = intent.extras ?: return
        verifyMD5Checksum(context, extras)

        AdmMessageUtil.dispatchMessage(context, extras)
    }

    private fun verifyMD5Checksum(context: Context, extras: Bundle) {
        val consolidationKey: String = context.getString(R.string.json_data_consolidation_key)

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

    override fun onRegistered(context: Context, registrationId: String) {
        AdmRegistrationStore().saveRegistrationId(context.applicationContext, registrationId)
    }

    override fun onUnregistered(context: Context, registrationId: String) {
        AdmRegistrationStore().removeRegistrationId(context.applicationContext, registrationId)
    }

    override fun onRegistrationError(context: Context, string: String) {
    }

    override fun onSubscribe(context: Context, topic: String) {
    }

    override fun onUnsubscribe(context: Context, topic: String) {
    }

    override fun onSubscribeError(context: Context, topic: String, errorId: String) {
    }

    override fun onUnsubscribeError(
        context: Context,
        topic: String,
        errorId: String
    ) {
    }

    companion object {
        private const val TAG = "ADMSampleJobBase"
    }
}
