/*
 * Packages one of four static callbacks on the forwarding event listener, together with that
 * listener and a pair argument, as a Runnable so the call can be posted and run later. The case id
 * given at construction picks the callback, and run only forwards the two stored values to it.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

public final class I1ilLlllLLLL_2 implements Runnable {

  public final MediaSourceList.ForwardingEventListener IliiL1LliI1i;
  /**
   * Raw Pair, so its component types are not checked here and are left to the callback.
   */
  public final Pair ILIi1L11I1l;
  // Selects which listener callback is run.
  public final int I11iLlLIiIi1l;

  public I1ilLlllLLLL_2(MediaSourceList.ForwardingEventListener forwardingEventListener, Pair pair, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = forwardingEventListener;
    this.ILIi1L11I1l = pair;
  }

  @Override
  public final void run() {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        MediaSourceList.ForwardingEventListener.i1iL1ILlll1lL(this.IliiL1LliI1i, this.ILIi1L11I1l);
        return;
      case 1:
        MediaSourceList.ForwardingEventListener.iLlll1lIIL(this.IliiL1LliI1i, this.ILIi1L11I1l);
        return;
      case 2:
        MediaSourceList.ForwardingEventListener.IlLL11iiiIlLL(this.IliiL1LliI1i, this.ILIi1L11I1l);
        return;
      // Any case id other than 0, 1 or 2 falls through to this fourth callback, so an out-of-range
      // id is not rejected.
      default:
        MediaSourceList.ForwardingEventListener.iLIIIIilI1ilI(this.IliiL1LliI1i, this.ILIi1L11I1l);
        return;
    }
  }
}
