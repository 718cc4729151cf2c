/*
 * Runnable that forwards its one object slot to a static helper picked by the selector.
 */
package io.bidmachine.media3.exoplayer.video;

public final class IlLL11iiiIlLL_2 implements Runnable {
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;

    public IlLL11iiiIlLL_2(Object obj, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = obj;
    }

    @Override
    public final void run() {
        // Selectors 0 and 1 both expect a DefaultVideoSink.FrameRendererImpl and reach different
        // helpers. Other values expect a PlaybackVideoGraphWrapper.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                DefaultVideoSink.FrameRendererImpl.IIILLlIi1IilI((DefaultVideoSink.FrameRendererImpl) this.IliiL1LliI1i);
                return;
            case 1:
                DefaultVideoSink.FrameRendererImpl.i1iL1ILlll1lL((DefaultVideoSink.FrameRendererImpl) this.IliiL1LliI1i);
                return;
            default:
                PlaybackVideoGraphWrapper.i1iL1ILlll1lL((PlaybackVideoGraphWrapper) this.IliiL1LliI1i);
                return;
        }
    }
}
