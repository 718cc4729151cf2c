/*
 * Adapts one wrapped object to many SDK listener interfaces so that it can be registered wherever
 * those listeners are expected. Each callback casts the stored target to the type it needs, then
 * passes that target and the callback's arguments to a static helper or to a method on the target.
 * Most callbacks ignore the integer selector. Only onComplete, onApplyWindowInsets, a(request,
 * info), onActivityResult and onCTAOverlayDataReceived read it to choose a branch. A target that
 * does not match the callback or selector fails with ClassCastException when the callback fires,
 * not when the object is built.
 */
package com.ironsource

import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.mbridge.msdk.config.component.vc.VCCpt
import com.mobilefuse.sdk.MobileFuseOmniAd
import com.mobilefuse.sdk.internal.Callback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.my.target.ads.BaseInterstitialAd
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayData
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler
import com.pubmatic.sdk.common.network.POBNetworkHandler
import com.pubmatic.sdk.common.network.POBNetworkResult
import com.pubmatic.sdk.common.service.POBDeviceIpUpdaterService
import com.pubmatic.sdk.common.utility.POBTimeoutHandler
import com.pubmatic.sdk.openwrap.core.interstitial.POBInterstitialRenderer
import com.pubmatic.sdk.webrendering.mraid.POBMraidRenderer
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.ub.UbId
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.tappx.internal.il11illliL1
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.platform.AndroidPlatform
import com.vungle.ads.internal.ui.AdActivity
import com.yandex.div.core.DivPreloader
import com.yandex.div.core.view2.DivImagePreloader
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView

import java.util.concurrent.BlockingQueue

// Forwards callbacks of many SDK interfaces to the wrapped object; the int picks the target
// where one interface serves more than one caller.
class IliiL1LliI1i(
    @JvmField val IliiL1LliI1i: Any,
    @JvmField val I11iLlLIiIi1l: Int
) : E,
    N2,
    com.mbridge.msdk.config.activity.backdispatcher.b,
    Callback<Any?>,
    ActivityResultCallback<Any?>,
    com.my.target.l.b,
    OnCompleteListener<Any?>,
    com.my.tracker.obfuscated.z2,
    SkuDetailsResponseListener,
    com.my.tracker.obfuscated.e0.c,
    POBTimeoutHandler.POBTimeoutHandlerListener,
    POBNetworkHandler.POBNetworkResultListener,
    POBMraidRenderer.POBCTAOverlayDataListener,
    ConnectionStatusWatcher.Callback,
    Predicate<Any?>,
    NonNullConsumer<Any?>,
    OnUserEarnedRewardListener,
    com.tappx.a.g9.a,
    com.tappx.a.h7,
    OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>,
    DivPreloader.Callback,
    DivPagerView.OnItemsUpdatedCallback,
    OnFailureListener
{
    // Selector 8 hands the raw task to the i0.b helper. Any other value treats the target as a
    // callback and reduces the task to a single value, or to null.
    override fun onComplete(task: Task<Any?>) {
        when (I11iLlLIiIi1l) {
            8 -> com.my.tracker.obfuscated.i0.b.i1lLLiILI(IliiL1LliI1i as com.my.tracker.obfuscated.i0.c, task)
            else -> {
                // The cast runs before the task is checked, so a target of the wrong type throws
                // even when the task failed.
                val callback = IliiL1LliI1i as IL11lI1Iii.IIILLlIi1IilI_2
                if (task.isSuccessful) {
                    // The result is read only after isSuccessful, because Task.getResult throws on
                    // a failed task. A successful task with a null result also reaches the
                    // callback as null through the safe call.
                    val result = task.result as Ii1I1iLIli1.i1lLLiILI_2?
                    callback.invoke(result?.i1lLLiILI)
                } else {
                    // Failed and cancelled tasks both report isSuccessful as false, so the
                    // callback cannot tell them apart from a null success.
                    callback.invoke(null)
                }
            }
        }
    }

    // Selector 22 uses AndroidWebViewContainer and 23 uses WebView. Every other value, 0 included,
    // falls to AdActivity. The helper's return value is handed back to the framework as the insets
    // to apply.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (I11iLlLIiIi1l) {
        22 -> AndroidWebViewContainer.i1iL1ILlll1lL(IliiL1LliI1i as AndroidWebViewContainer, view, insets)
        23 -> WebView.i1lLLiILI(IliiL1LliI1i as WebView, view, insets)
        else -> AdActivity.i1lLLiILI(IliiL1LliI1i as AdActivity, view, insets)
    }

    // Only selector 0 goes to Zb; any other value, for example 3, goes to o6.
    override fun a(request: C, info: I): B = when (I11iLlLIiIi1l) {
        0 -> Zb.i1lLLiILI(IliiL1LliI1i as Zb, request, info)
        else -> o6.i1lLLiILI(IliiL1LliI1i as o6, request, info)
    }

    // The selector is ignored. BlockingQueue.add rejects null elements with NullPointerException,
    // and on a queue that has no room it throws IllegalStateException instead of waiting.
    override fun accept(param: Any?) {
        (IliiL1LliI1i as BlockingQueue<Any?>).add(param as VastResult?)
    }

    // The parameter must be a String or null; anything else fails at the cast.
    override fun call(param: Any?) = MobileFuseOmniAd.iLIIIIilI1ilI(IliiL1LliI1i as MobileFuseOmniAd, param as String?)
    override fun finish(success: Boolean) = DivImagePreloader.i1lLLiILI(IliiL1LliI1i as DivImagePreloader.Callback, success)
    // The target's I11iLlLIiIi1l member is read on every call, and the value from its u() is
    // returned unchanged.
    override fun get(): Any? = (IliiL1LliI1i as il11illliL1).I11iLlLIiIi1l.u()

    // Selector 5 routes to MraidActivity; every other value routes to VastActivity.
    override fun onActivityResult(param: Any?) = when (I11iLlLIiIi1l) {
        5 -> MraidActivity.a(IliiL1LliI1i as MraidActivity, param as ActivityResult?)
        else -> VastActivity.a(IliiL1LliI1i as VastActivity, param as ActivityResult?)
    }

    // Selector 14 routes to POBInterstitialRenderer; every other value routes to POBMraidRenderer.
    override fun onCTAOverlayDataReceived(data: POBCTAOverlayData) = when (I11iLlLIiIi1l) {
        14 -> POBInterstitialRenderer.i1lLLiILI(IliiL1LliI1i as POBInterstitialRenderer, data)
        else -> POBMraidRenderer.i1iL1ILlll1lL(IliiL1LliI1i as POBMraidRenderer, data)
    }

    override fun onConnectionStateChanged() = NetworkStateMonitor.i1lLLiILI(IliiL1LliI1i as NetworkStateMonitor)

    // Uses neither the exception nor the wrapped target, only shared singletons, so every instance
    // registered as a failure listener has the same effect.
    override fun onFailure(e: Exception) {
        i1i1IL1I1iilI.i1iL1ILlll1lL_2.IlLL11iiiIlLL = true
        i1i1IL1I1iilI.i1iL1ILlll1lL_2.iilLiILi = false
        // Passes null, a value built from 2 and null, and the number 3.
        IlL11li.i1iL1ILlll1lL_2.i1lLLiILI(null, I1LI1i1iIlII.iLlll1lIIL_2(2, null), 3)
        // Sends a fixed message literal to a method reached through the singleton's I1iIIilLII1ii
        // member.
        IIiILILL.i1lLLiILI_2.I1iIIilLII1ii.iLIIL1IiL1i("\u83b7\u53d6\u5931\u8d25")
    }

    override fun onItemsUpdated() = PagerIndicatorView.i1lLLiILI(IliiL1LliI1i as PagerIndicatorView)
    override fun onResult(result: POBNetworkResult) = POBDeviceIpUpdaterService.i1lLLiILI(IliiL1LliI1i as POBDeviceIpUpdaterService, result)
    override fun onSkuDetailsResponse(result: BillingResult, list: MutableList<SkuDetails>?) = com.my.tracker.obfuscated.m0.i1lLLiILI(IliiL1LliI1i as com.my.tracker.obfuscated.m0, result, list)
    override fun onSuccess(param: Any?) = AndroidPlatform.i1iL1ILlll1lL(IliiL1LliI1i as AndroidPlatform, param as AppSetIdInfo?)
    override fun onTimeout() = POBCTAOverlayHandler.i1iL1ILlll1lL(IliiL1LliI1i as POBCTAOverlayHandler)
    override fun onUserEarnedReward(rewardItem: RewardItem) = com.tappx.a.b3.IIILLlIi1IilI(IliiL1LliI1i as com.tappx.a.b3, rewardItem)
    // The predicate's answer comes entirely from UbCache's helper, with the target cast to UbId
    // and the parameter to AdMarkup.
    override fun test(param: Any?): Boolean = UbCache.i1iL1ILlll1lL(IliiL1LliI1i as UbId, param as AdMarkup?)
    override fun a(arg: Boolean): L2 = ua.i1lLLiILI(IliiL1LliI1i as ua, arg)
    override fun a_5(): Any? = com.tappx.a.k0.i1iL1ILlll1lL(IliiL1LliI1i as com.tappx.a.k0)
    override fun a() = VCCpt.i1lLLiILI(IliiL1LliI1i as VCCpt)
    // The t argument must be a com.my.target.t4; any other t subtype fails at the cast.
    override fun a(t: com.my.target.t, m: com.my.target.m) = (IliiL1LliI1i as BaseInterstitialAd).a(t as com.my.target.t4, m)
    // All three untyped arguments are cast to nullable types, so nulls pass straight through to b.
    override fun a(first: Any?, second: Any?, third: Any?) = (IliiL1LliI1i as com.my.tracker.obfuscated.l2).b(
        first as com.my.tracker.obfuscated.q2?,
        second as Boolean?,
        third as com.my.tracker.obfuscated.b3?,
    )
    // The list is forwarded unchanged, null included.
    override fun a(list: MutableList<*>?) = (IliiL1LliI1i as com.my.tracker.obfuscated.n0).b(list)
}
