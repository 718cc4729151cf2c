/*
 * Implements the NotificationProvider contract using ADM. init takes the context from
 * IIILLlIi1IilI_2.IliiL1LliI1i, creates the notification channel and starts registration. getToken
 * later reads the registration id from the same lazily built ADM instance. If an id already
 * exists, it is stored through AdmRegistrationStore; otherwise startRegister lets the id arrive
 * later.
 */
package com.melnelia.notification.adm

import admsupport.AdmRegistrationStore

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.annotation.Keep

import com.amazon.device.messaging.ADM
import com.google.android.play.core.appupdate.IIILLlIi1IilI_2

import provider.NotificationProvider

@Keep
class AdmNotificationImpl : NotificationProvider {
    private var context: Context? = null
    /**
     * Created on first use by register, unregister or getToken and then reused, so all three work
     * with one ADM object.
     */
    private var adm: ADM? = null

    private fun createNotificationChannel(context: Context) {
        val name: CharSequence = "Notification Channel"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Re-creating a channel with an existing id does not add a second channel, so repeated
        // init calls are harmless here.
        val notificationChannel = NotificationChannel(
            "amazon_notification_channel",
            name,
            importance
        )

        val notificationManager: NotificationManager =
            context.getSystemService(NotificationManager::class.java)

        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun register(context: Context) {
        try {
            if (null == adm) {
                adm = ADM(context)
            }

            // Nothing happens on devices without ADM support. A null id means not yet registered,
            // so registration is requested and the id comes later; an existing id is saved again
            // at once.
            if (adm!!.isSupported) {
                if (adm!!.registrationId == null) {
                    adm!!.startRegister()
                } else {
                    AdmRegistrationStore().saveRegistrationId(
                        context.applicationContext,
                        adm!!.registrationId
                    )
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun unregister(context: Context) {
        try {
            if (null == adm) {
                adm = ADM(context)
            }

            if (adm!!.isSupported) {
                if (adm!!.registrationId != null) {
                    adm!!.startUnregister()
                }
            }
        } catch (_: Exception) {
        }
    }

    // Calls back with null while the registration id is still pending, or when ADM fails.
    override fun getToken(callback: (String?) -> Unit) {
        var registrationId: String? = null
        try {
            if (null == adm) {
                adm = ADM(context)
            }

            registrationId = adm!!.registrationId
        } catch (_: Exception) {
        }
        callback(registrationId)
    }

    override fun init() {
        val context: Context = IIILLlIi1IilI_2.IliiL1LliI1i
        this.context = context
        createNotificationChannel(context)
        register(context)
    }
}
