/*
 * Routes callbacks from ad SDK events, Play services tasks and location calls, event tokens and a
 * cache lookup through one class, with behavior chosen by kind and by the runtime type of target.
 * Each entry point casts target to the type it expects, so the kind and the target object must
 * match the callbacks that will fire, or a ClassCastException follows. target is mutable shared
 * state: onToken replaces it and recordEvent reads it back. Kinds 1, 2, 4, 5 and 13 select
 * specific branches, and other values take the else branches.
 */
package app.callbacks2

import ad.listeners.AdWrapper
import ad.listeners.BannerHolder
import app.ids.AdError2
import app.ids.AdInstance
import adrequest.AdRequestInfo
import android.os.Bundle
import android.view.View
import cacheaccess.CacheOwner
import com.amazon.aps.ads.ApsAdView
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.android.billingclient.api.h0_2
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.moloco.sdk.internal.publisher.s_2
import diskcache.AwaitNetworkContinuation
import diskcache.CacheKey
import diskcache.CacheLock
import errorlog.ErrorLogger
import eventlog.GenerateTokenLambda
import eventlog.RecommendTokenContinuation
import java.io.IOException
import java.util.concurrent.Callable
import layout.LayoutDirection2
import locationtasks.FetchRecommendationsContinuation
import org.json.JSONException
import org.json.JSONObject
import tokens.TokenListener

// kind selects how each callback interprets target
class CallbackHolder(
    var target: Any?,
    val kind: Int
) : EventRecorder, TokenListener, DTBAdCallback, Continuation<Any?, Any?>, RemoteCall<Any?, Any?>, DTBAdBannerListener, LayoutDirection2 {

    /**
     * Starts with target null; only kind 13 fills it, with a new h0_2 that notifyResult later
     * casts back.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            13 -> target = h0_2()
        }
    }

    /**
     * Stores the continuation as target, which recordEvent reads, so a holder built with a null
     * target records nothing until this has run.
     */
    override fun onToken(continuation: RecommendTokenContinuation) {
        target = continuation
        if (android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) { }
    }

    /**
     * Turns an event into a token string and hands GenerateTokenLambda to the session store's
     * executor, so this returns before that work runs.
     */
    override fun recordEvent(bundle: Bundle, eventName: String) {
        val holder = target as RecommendTokenContinuation? ?: return
        // A JSONException from buildEventJson, such as a non-finite double in the bundle, drops
        // the event silently.
        try {
            val json = buildEventJson(bundle, eventName)
            // Example: the JSON {"name":"win","parameters":{"level":3}} gives the token
            // $A$:{"name":"win","parameters":{"level":3}}.
            val token = "\$A\$:" + json
            val timestamp = System.currentTimeMillis()
            val session = holder.session
            // Example: a timestamp of 5000 and a session.startTime of 2000 give a delta of 3000
            // milliseconds.
            val delta = timestamp - session.startTime
            val store = session.store
            val runnable = GenerateTokenLambda(store, delta, token)
            store.executor.execute(runnable)
        } catch (e: org.json.JSONException) { }
    }

    /**
     * Calls h0_2.d(code) only when reason is true; a false reason makes this a no-op. target must
     * hold an h0_2, as set by the kind 13 constructor.
     */
    fun notifyResult(code: Int, reason: Boolean) {
        val holder = target as h0_2
        if (reason) {
            holder.d(code)
        }
    }

    /**
     * Kind 5 passes the LocationSettingsRequest and a FetchRecommendationsContinuation wrapping
     * source to service.zzL and does not set source itself. Other kinds set source's result right
     * away from service.zzz applied to the client's context attribution tag.
     */
    override fun accept(client: Any?, result: Any?) {
        val service = client as zzaz
        val source = result as TaskCompletionSource<Any?>
        when (kind) {
            5 -> {
                val callback = FetchRecommendationsContinuation(source)
                // A null target is passed on to the service as is.
                val request = target as LocationSettingsRequest?
                service.zzL(request, callback, null)
            }
            else -> {
                val adapter = target as FusedLocationProviderClient
                val context = adapter.contextAttributionTag
                source.setResult(service.zzz(context))
            }
        }
    }

    /**
     * Sets busy and looks up the key while holding the cache lock, so code that locks the same
     * object sees both together. Busy stays set even when the lookup finds nothing and null is
     * returned.
     */
    @Throws(IOException::class)
    fun openCachedEntry(): AwaitNetworkContinuation? {
        val owner = target as CacheOwner
        val lock = owner.lock as CacheLock
        val entry = synchronized(lock) {
            owner.markBusy(true)
            val key = owner.key as CacheKey
            lock.lookup(key.id)
        }
        return if (entry != null) AwaitNetworkContinuation(entry) else null
    }

    /**
     * Kind 4 copies a failed task into the TaskCompletionSource in target and returns its task.
     * Other kinds ignore the incoming task and return the result of the Callable in target,
     * passing on any exception it throws.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val isSuccessful = task.isSuccessful()
                val tcs = target as com.google.android.gms.tasks.TaskCompletionSource<Any?>
                // A successful task leaves tcs untouched.
                if (!isSuccessful) {
                    if (task.exception != null) {
                        val exception = task.exception
                        if (exception != null) tcs.setException(exception)
                    } else {
                        // A failure with no exception, such as a canceled task, resolves tcs with
                        // null. trySetResult does nothing if tcs has already completed.
                        tcs.trySetResult(null)
                    }
                }
                return tcs.task
            }
            else -> {
                val callable = target as Callable<*>
                return callable.call()
            }
        }
    }

    /**
     * Each view callback forwards to view.f with ApsAdView.c(view) and is skipped when view.f is
     * null. The adView argument is ignored.
     */
    override fun onAdFailed(adView: View?) {
        val view = target as ApsAdView
        val adListener = view.f
        if (adListener != null) {
            adListener.onAdFailedToLoad(ApsAdView.c(view))
        }
    }

    override fun onAdLoaded(adView: View?) {
        val view = target as ApsAdView
        val adListener = view.f
        if (adListener != null) {
            adListener.onAdLoaded(ApsAdView.c(view))
        }
    }

    override fun onAdOpen(adView: View?) {
        val view = target as ApsAdView
        val adListener = view.f
        if (adListener != null) {
            adListener.onAdOpen(ApsAdView.c(view))
        }
    }

    override fun onAdClosed(adView: View?) {
        val view = target as ApsAdView
        val adListener = view.f
        if (adListener != null) {
            adListener.onAdClosed(ApsAdView.c(view))
        }
    }

    override fun onImpressionFired(adView: View?) {
        val view = target as ApsAdView
        val adListener = view.f
        if (adListener != null) {
            adListener.onImpressionFired(ApsAdView.c(view))
        }
    }

    override fun onAdError(adView: View?) {
        val view = target as ApsAdView
        val adListener = view.f
        if (adListener != null) {
            adListener.onAdError(ApsAdView.c(view))
        }
    }

    override fun onAdClicked(adView: View?) {
        val view = target as ApsAdView
        val adListener = view.f
        if (adListener != null) {
            adListener.onAdClicked(ApsAdView.c(view))
        }
    }

    /**
     * Left-application events are not forwarded.
     */
    override fun onAdLeftApplication(adView: View?) { }

    /**
     * Kinds 1 and 2 attach the error as the local extra parameter amazon_ad_error and reload the
     * ad, unless handler.flag is set or there is no ad. Other kinds wrap the error in an AdError2
     * and give it to the request's listener.
     */
    override fun onFailure(adError: AdError?) {
        when (kind) {
            1 -> {
                val handler = target as BannerHolder
                if (!handler.flag) {
                    val bannerAdView = handler.adView
                    if (bannerAdView != null) {
                        // Auto-refresh is paused while the parameter is set and loadAd starts,
                        // then resumed.
                        bannerAdView.stopAutoRefresh()
                        bannerAdView.setLocalExtraParameter("amazon_ad_error", adError)
                        bannerAdView.loadAd()
                        bannerAdView.startAutoRefresh()
                    }
                }
            }
            2 -> {
                val handler = target as AdWrapper
                if (!handler.flag) {
                    val maxRewardedAd = handler.rewardedAd as MaxRewardedAd?
                    if (maxRewardedAd != null) {
                        maxRewardedAd.setLocalExtraParameter("amazon_ad_error", adError)
                        maxRewardedAd.loadAd()
                    }
                }
            }
            else -> {
                // adError must be non-null on this path whenever a listener is set, since it is
                // dereferenced with !!.
                val requestInfo = target as AdRequestInfo
                val listener = requestInfo.listener
                if (listener != null) {
                    val key = requestInfo.key
                    val slot = requestInfo.slot
                    val error = AdError2(
                        adError!!.getCode(),
                        adError.getMessage(),
                        adError.getAdLoader()
                    )
                    listener.onFailure(error)
                }
            }
        }
    }

    /**
     * Follows the same branches as onFailure, but attaches the response under amazon_ad_response.
     */
    override fun onSuccess(response: DTBAdResponse?) {
        when (kind) {
            1 -> {
                val handler = target as BannerHolder
                if (!handler.flag) {
                    val bannerAdView = handler.adView
                    if (bannerAdView != null) {
                        bannerAdView.stopAutoRefresh()
                        bannerAdView.setLocalExtraParameter("amazon_ad_response", response)
                        bannerAdView.loadAd()
                        bannerAdView.startAutoRefresh()
                    }
                }
            }
            2 -> {
                val handler = target as AdWrapper
                if (!handler.flag) {
                    val maxRewardedAd = handler.rewardedAd as MaxRewardedAd?
                    if (maxRewardedAd != null) {
                        maxRewardedAd.setLocalExtraParameter("amazon_ad_response", response)
                        maxRewardedAd.loadAd()
                    }
                }
            }
            else -> {
                val requestInfo = target as AdRequestInfo
                val listener = requestInfo.listener
                if (listener != null) {
                    val slot = requestInfo.slot
                    // Width and height default to -1 and are replaced by s_2.t and s_2.x of the
                    // slot only when the request has one. For example, a null slot leaves the size
                    // at -1 by -1.
                    val instance = AdInstance(response)
                    instance.width = -1
                    instance.height = -1
                    if (slot != null) {
                        instance.slot = slot
                        instance.width = s_2.t(slot)
                        instance.height = s_2.x(slot)
                    }
                    // Reading the first DTB ad's slot UUID is logged on any exception, including a
                    // null response or an empty ad list, and the listener is still notified.
                    try {
                        (response!!.getDTBAds().get(0) as DTBAdSize).getSlotUUID()
                    } catch (t: Exception) {
                        ErrorLogger.logError(1, 1, "Error in setting up slot id in ApsAd", t)
                    }
                    listener.onSuccess(instance)
                }
            }
        }
    }

    companion object {
        /**
         * Puts every bundle key into parameters, next to name. A key whose value is null is left
         * out, because JSONObject.put with null removes the mapping.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, eventName: String): String {
            val json = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle.get(key))
            }
            json.put("name", eventName)
            json.put("parameters", params)
            return json.toString()
        }
    }
}
