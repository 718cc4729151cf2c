/*
 * Runnable holding a selector and three object slots. run() casts the slots to the types of the
 * selected branch and hands them to a static helper. Two branches target
 * PlaybackVideoGraphWrapper.InputVideoSink with a VideoSink.Listener; they differ only in whether
 * the third slot is a VideoSize or a VideoFrameProcessingException.
 */
package io.bidmachine.media3.exoplayer.video;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.VideoFrameProcessingException;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;

public final class ILill1111LIIi implements Runnable {
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;
    public final Object ILIi1L11I1l;
    public final Object IiiiiI1li;

    /**
     * The selector comes last in the argument list, and the three objects fill the slots in
     * argument order.
     */
    public ILill1111LIIi(Object obj, Object obj2, Object obj3, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = obj;
        this.ILIi1L11I1l = obj2;
        this.IiiiiI1li = obj3;
    }

    @Override
    public final void run() {
        // Any selector above 1, or below 0, falls to the default branch. That branch reads the
        // slots as an EventDispatcher, a Format and a DecoderReuseEvaluation.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                PlaybackVideoGraphWrapper.InputVideoSink.IlLL11iiiIlLL((PlaybackVideoGraphWrapper.InputVideoSink) this.IliiL1LliI1i, (VideoSink.Listener) this.ILIi1L11I1l, (VideoSize) this.IiiiiI1li);
                return;
            case 1:
                PlaybackVideoGraphWrapper.InputVideoSink.i1lLLiILI((PlaybackVideoGraphWrapper.InputVideoSink) this.IliiL1LliI1i, (VideoSink.Listener) this.ILIi1L11I1l, (VideoFrameProcessingException) this.IiiiiI1li);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.i1iL1ILlll1lL((VideoRendererEventListener.EventDispatcher) this.IliiL1LliI1i, (Format) this.ILIi1L11I1l, (DecoderReuseEvaluation) this.IiiiiI1li);
                return;
        }
    }
}
