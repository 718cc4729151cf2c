/*
 * Delivers an analytics event time and a boolean to an analytics listener as a ListenerSet event.
 * The case id routes the call to one of four static collector methods, and invoke passes the two
 * stored values through unchanged after casting the listener.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class IlLL11iiiIlLL_2 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime IliiL1LliI1i;
  public final boolean ILIi1L11I1l;
  // Selects which collector callback is invoked.
  public final int I11iLlLIiIi1l;

  /**
   * The case id comes before the boolean among the parameters here, although the fields are stored
   * the same way as in the sibling events.
   */
  public IlLL11iiiIlLL_2(AnalyticsListener.EventTime eventTime, int caseId, boolean flag) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = eventTime;
    this.ILIi1L11I1l = flag;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        DefaultAnalyticsCollector.IlILI1li(this.IliiL1LliI1i, this.ILIi1L11I1l, (AnalyticsListener) listener);
        return;
      case 1:
        DefaultAnalyticsCollector.IIL11iiiI1(this.IliiL1LliI1i, this.ILIi1L11I1l, (AnalyticsListener) listener);
        return;
      case 2:
        DefaultAnalyticsCollector.IliIILIL1LI(this.IliiL1LliI1i, this.ILIi1L11I1l, (AnalyticsListener) listener);
        return;
      // Ids 3 and up, and negative ones, reach this fourth method.
      default:
        DefaultAnalyticsCollector.Il1LLLiiILiL1(this.IliiL1LliI1i, this.ILIi1L11I1l, (AnalyticsListener) listener);
        return;
    }
  }
}
