/*
 * Forwards an analytics event time, a media format and a decoder reuse evaluation to an analytics
 * listener as a ListenerSet event. The case id selects one of two static collector methods, and
 * invoke only casts the listener and passes the three stored values through.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public final class IliiL1LliI1i implements ListenerSet.Event {
  public final AnalyticsListener.EventTime IliiL1LliI1i;
  public final Format ILIi1L11I1l;
  public final DecoderReuseEvaluation IiiiiI1li;
  // Selects which collector callback is invoked.
  public final int I11iLlLIiIi1l;

  public IliiL1LliI1i(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = eventTime;
    this.ILIi1L11I1l = format;
    this.IiiiiI1li = decoderReuseEvaluation;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        DefaultAnalyticsCollector.iIll1i11(this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li, (AnalyticsListener) listener);
        return;
      // Any id other than 0 takes this branch.
      default:
        DefaultAnalyticsCollector.iIlIi1LIli(this.IliiL1LliI1i, this.ILIi1L11I1l, this.IiiiiI1li, (AnalyticsListener) listener);
        return;
    }
  }
}
