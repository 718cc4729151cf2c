// Stand-in for the Facebook SDK's AppEventsLogger (not available here): accepts events and
// purchases and keeps them in memory instead of sending them.
package com.facebook.appevents

import android.app.Application
import android.content.Context
import android.os.Bundle
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor(val context: Context) {
    val loggedEvents = ArrayList<Pair<String, Bundle?>>()
    val purchases = ArrayList<Pair<BigDecimal, Currency>>()

    fun logEvent(eventName: String, parameters: Bundle?) {
        synchronized(loggedEvents) { loggedEvents.add(eventName to parameters) }
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
        synchronized(purchases) { purchases.add(purchaseAmount to currency) }
    }

    companion object {
        var activatedApplicationId: String? = null
            private set

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger(context)

        @JvmStatic
        fun activateApp(application: Application, applicationId: String?) {
            activatedApplicationId = applicationId
        }
    }
}
