/*
 * Consumer that captures five values plus a selector. When handed a listener, it forwards the
 * captured values and that listener to one of two static helpers of HlsInterstitialsAdsLoader.
 * Each accept() call passes the same captured values, so one instance can be applied to many
 * listeners in turn.
 */
package io.bidmachine.media3.exoplayer.hls;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import java.io.IOException;

public final class IlLL11iiiIlLL_2 implements Consumer {
    public final int I11iLlLIiIi1l;
    public final Object Iililli1lI;
    public final Object IliiL1LliI1i;
    public final int ILIi1L11I1l;
    public final int IiiiiI1li;
    public final Object IiLlLiL;

    /**
     * The selector is the last constructor argument but is stored first. The two ints keep their
     * argument order.
     */
    public IlLL11iiiIlLL_2(Object obj, Object obj2, int i, int i2, Object obj3, int i3) {
        this.I11iLlLIiIi1l = i3;
        this.Iililli1lI = obj;
        this.IliiL1LliI1i = obj2;
        this.ILIi1L11I1l = i;
        this.IiiiiI1li = i2;
        this.IiLlLiL = obj3;
    }

    @Override
    public final void accept(Object obj) {
        // Selector 0 expects a MediaItem and a Metadata in the outer object slots; any other value
        // expects an AdsMediaSource and an IOException. The middle object slot is passed uncast in
        // both cases.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                HlsInterstitialsAdsLoader.Listener listener = (HlsInterstitialsAdsLoader.Listener) obj;
                HlsInterstitialsAdsLoader.PlayerListener.i1iL1ILlll1lL((MediaItem) this.Iililli1lI, this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li, (Metadata) this.IiLlLiL, listener);
                return;
            default:
                HlsInterstitialsAdsLoader.Listener listener2 = (HlsInterstitialsAdsLoader.Listener) obj;
                HlsInterstitialsAdsLoader.i1iL1ILlll1lL((AdsMediaSource) this.Iililli1lI, this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li, (IOException) this.IiLlLiL, listener2);
                return;
        }
    }
}
