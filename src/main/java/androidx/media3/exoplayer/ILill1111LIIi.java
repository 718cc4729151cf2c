/*
 * Listens for changes of a background-thread state that holds Boolean values. It forwards the old
 * and new value, with the stored suitable-output callback, to either the API 23 or the API 35
 * checker implementation, as the case id picks.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class ILill1111LIIi implements BackgroundThreadStateHandler.StateChangeListener {
  public final SuitableOutputChecker.Callback IliiL1LliI1i;

  public ILill1111LIIi(SuitableOutputChecker.Callback callback, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = callback;
  }

  // Selects the API-level implementation that handles the change.
  public final int I11iLlLIiIi1l;

  @Override
  public final void onStateChanged(Object previous, Object current) {
    int i = this.I11iLlLIiIi1l;
    // The Boolean objects are passed on without unboxing, so null values reach the callback as
    // null; a state of another type fails these casts with ClassCastException.
    Boolean previousValue = (Boolean) previous;
    Boolean currentValue = (Boolean) current;
    switch (i) {
      case 0:
        DefaultSuitableOutputChecker.ImplApi23.i1lLLiILI(this.IliiL1LliI1i, previousValue, currentValue);
        return;
      // Every id other than 0 is routed to the API 35 implementation.
      default:
        DefaultSuitableOutputChecker.ImplApi35.i1iL1ILlll1lL(this.IliiL1LliI1i, previousValue, currentValue);
        return;
    }
  }
}
