/*
 * Declares the ADM receiver that hands messages to SampleADMMessageHandler and, when
 * AdmMessageUtil.useJobService is set, also registers the job-based handler class.
 */
package com.melnelia.notification.adm

import admsupport.AdmMessageUtil

import androidx.annotation.Keep

import com.amazon.device.messaging.ADMMessageReceiver

@Keep
class SampleADMMessageReceiver : ADMMessageReceiver(SampleADMMessageHandler::class.java) {
    init {
        if (AdmMessageUtil.useJobService) {
            registerJobServiceClass(
                SampleADMMessageHandlerJobBase::class.java,
                1324124
            )
        }
    }
}
