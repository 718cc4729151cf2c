/*
 * Carries an analytics event time, an int and two longs to an analytics listener as a ListenerSet
 * event. invoke casts the listener to AnalyticsListener and forwards all four stored values
 * unchanged to one of two static collector methods, picked by the case id.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class ILill1111LIIi implements ListenerSet.Event {
  public final AnalyticsListener.EventTime IliiL1LliI1i;
  public final int ILIi1L11I1l;
  public final long IiiiiI1li;
  public final long Iililli1lI;
  // Selects which collector callback is invoked.
  public final int I11iLlLIiIi1l;

  public ILill1111LIIi(
      AnalyticsListener.EventTime eventTime,
      int windowIndex,
      long startPosition,
      long endPosition,
      int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = eventTime;
    this.ILIi1L11I1l = windowIndex;
    this.IiiiiI1li = startPosition;
    this.Iililli1lI = endPosition;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        DefaultAnalyticsCollector.IIILLlIi1IilI(this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li, this.Iililli1lI, (AnalyticsListener) listener);
        return;
      // Every id other than 0 routes to this second method.
      default:
        DefaultAnalyticsCollector.IliiL1LliI1i(this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li, this.Iililli1lI, (AnalyticsListener) listener);
        return;
    }
  }
}
