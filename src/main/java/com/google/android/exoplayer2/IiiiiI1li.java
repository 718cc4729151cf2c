/*
 * Carries one int and a kind code and serves two roles. As a lazy value, get() hands the int to a
 * helper picked by kind, 2 to 5 or else the event tracker. As a listener event, invoke() reports
 * the int as a repeat mode for kind 0 and as an audio session id otherwise.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.nativead.view.MediaView$startVideoVisibilityCheckerTimer$1;
import io.bidmachine.tracking.EventTrackerImpl;
import io.bidmachine.utils.lazy.LazyValue;

public final class IiiiiI1li implements ListenerSet.Event, LazyValue {

    // Selects which call get() or invoke() makes
    public final int I11iLlLIiIi1l;

    /**
     * Argument for get()'s helpers and value sent to listeners alike; which meaning applies
     * depends on the kind.
     */
    public final int IliiL1LliI1i;

    public IiiiiI1li(int value, int kind) {
        this.I11iLlLIiIi1l = kind;
        this.IliiL1LliI1i = value;
    }

    @Override
    public Object get() {
        switch (I11iLlLIiIi1l) {
            case 2:
                return MediaView$startVideoVisibilityCheckerTimer$1.iilLiILi(IliiL1LliI1i);
            case 3:
                return MediaView$startVideoVisibilityCheckerTimer$1.IlLL11iiiIlLL(IliiL1LliI1i);
            case 4:
                return MediaView$startVideoVisibilityCheckerTimer$1.IIILLlIi1IilI(IliiL1LliI1i);
            case 5:
                return MediaView$startVideoVisibilityCheckerTimer$1.II1IlLi1iL(IliiL1LliI1i);
            // Kinds 0, 1 and any other value outside 2 to 5 reach the event tracker helper.
            default:
                return EventTrackerImpl.i1lLLiILI(IliiL1LliI1i);
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (I11iLlLIiIi1l) {
            case 0:
                ((Player.Listener) obj).onRepeatModeChanged(IliiL1LliI1i);
                return;
            // Any kind but 0, including 2 to 5, reports an audio session id.
            default:
                ((Player.Listener) obj).onAudioSessionIdChanged(IliiL1LliI1i);
                return;
        }
    }
}
