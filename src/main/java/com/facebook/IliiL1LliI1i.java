/*
 * Wraps one string and a kind code behind several callback interfaces, so a single class can serve
 * many call sites. Every method reads the stored string. get() and test() switch on the kind to
 * pick a helper, construct() always throws, and the remaining two methods ignore the kind. A kind
 * meant for one method falls to that method's default branch if the instance is used through
 * another interface.
 */
package com.facebook;

import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;
import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader;
import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Map;

import net.pubnative.lite.sdk.DeviceInfo;
import net.pubnative.lite.sdk.HyBid;

public final class IliiL1LliI1i implements com.facebook.internal.ILIlLiLl1I, com.google.gson.internal.ilLLiIilIIl,
        Predicate, LazyValue, DeviceInfo.Listener {

    // Selects which behaviour each interface method delegates to
    public final int I11iLlLIiIi1l;

    /**
     * The one input shared by every method; it must be non-null for test() with kind 6, which
     * calls equals on it.
     */
    public final String IliiL1LliI1i;

    public IliiL1LliI1i(String value, int type) {
        this.I11iLlLIiIi1l = type;
        this.IliiL1LliI1i = value;
    }

    /**
     * Every branch throws the same exception built from the stored string, so construct() never
     * returns a value, whatever the kind.
     */
    @Override
    public Object construct() {
        switch (I11iLlLIiIi1l) {
            case 1:
                throw new com.google.gson.Ill1L1lILi1_2(IliiL1LliI1i);
            case 2:
                throw new com.google.gson.Ill1L1lILi1_2(IliiL1LliI1i);
            case 3:
                throw new com.google.gson.Ill1L1lILi1_2(IliiL1LliI1i);
            default:
                throw new com.google.gson.Ill1L1lILi1_2(IliiL1LliI1i);
        }
    }

    @Override
    public Object get() {
        switch (I11iLlLIiIi1l) {
            case 10:
                return AdaptiveRenderingParams.II1IlLi1iL(IliiL1LliI1i);
            case 11:
                return AdaptiveRenderingParams.i1iL1ILlll1lL(IliiL1LliI1i);
            case 12:
                return VisibilityTrackerImpl.iilLiILi(IliiL1LliI1i);
            case 13:
                return VisibilityTrackerImpl.ILill1111LIIi(IliiL1LliI1i);
            case 14:
                return VisibilityTrackerImpl.iLIIL1IiL1i(IliiL1LliI1i);
            case 15:
                return VisibilityTrackerImpl.IIILLlIi1IilI(IliiL1LliI1i);
            case 16:
                return VisibilityTrackerImpl.IlLL11iiiIlLL(IliiL1LliI1i);
            case 17:
                return VisibilityTrackerImpl.IIiLLLI1IIi11(IliiL1LliI1i);
            // Any kind outside 10 to 17, such as 0 or 18, lands here.
            default:
                return VisibilityTrackerImpl.II1IlLi1iL(IliiL1LliI1i);
        }
    }

    @Override
    public void iilLiILi(boolean enabled) {
        String str = IliiL1LliI1i;
        if (enabled) {
            // Does nothing when the flag is false; any exception from parsing or storing is
            // swallowed, so bad input has no effect and the caller gets no signal.
            try {
                // The string is parsed into data, which is passed on, keyed by i1lLLiILI with its
                // string form, only when both i1iL1ILlll1lL and IIILLlIi1IilI come out non-null.
                i1lIiLi1L111i.i1lLLiILI_2 data = new i1lIiLi1L111i.i1lLLiILI_2(str);
                boolean valid = false;
                if (data.i1iL1ILlll1lL != null && data.IIILLlIi1IilI != null) {
                    valid = true;
                }
                if (valid) {
                    ilLiilLiL.II1IlLi1iL_2.ILill1111LIIi(data.i1lLLiILI, data.toString());
                }
            } catch (Exception unused) {
                // failures are ignored
            }
        }
    }

    /**
     * Ignores the kind and hands the string to HyBid.
     */
    @Override
    public void onInfoLoaded() {
        HyBid.IIILLlIi1IilI(IliiL1LliI1i);
    }

    @Override
    public boolean test(Object obj) {
        switch (I11iLlLIiIi1l) {
            case 5:
                return BannerCsmAdLoader.i1iL1ILlll1lL(IliiL1LliI1i, (SMABannerNetworkEvent)obj);
            // Kind 6 is plain equality: with the string "abc", test("abc") is true and test(null)
            // is false, while a non-string argument fails the cast with ClassCastException.
            case 6:
                return IliiL1LliI1i.equals((String)obj);
            case 7:
                return VersionBasedDnsResourceCache.IIILLlIi1IilI(IliiL1LliI1i, (Map)obj);
            case 8:
                return InterstitialCsmAdLoader.IIILLlIi1IilI(IliiL1LliI1i, (SMAInterstitialNetworkEvent)obj);
            // Any other kind, such as 4 or 9, reaches the rewarded helper, so the argument must
            // then be an SMARewardedNetworkEvent or the cast throws.
            default:
                return RewardedCsmAdLoader.i1lLLiILI(IliiL1LliI1i, (SMARewardedNetworkEvent)obj);
        }
    }
}
