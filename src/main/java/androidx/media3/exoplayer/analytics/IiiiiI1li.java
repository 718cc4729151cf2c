/*
 * Pairs an analytics event time with media metadata and delivers both to an analytics listener as
 * a ListenerSet event. The case id chooses between two static collector methods, and invoke only
 * casts the listener and forwards, with no logic of its own.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;

public final class IiiiiI1li implements ListenerSet.Event {
  public final AnalyticsListener.EventTime IliiL1LliI1i;
  public final MediaMetadata ILIi1L11I1l;
  // Selects which collector callback is invoked.
  public final int I11iLlLIiIi1l;

  public IiiiiI1li(AnalyticsListener.EventTime eventTime, MediaMetadata metadata, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = eventTime;
    this.ILIi1L11I1l = metadata;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        DefaultAnalyticsCollector.i1i1I11iii1(this.IliiL1LliI1i, this.ILIi1L11I1l, (AnalyticsListener) listener);
        return;
      // Ids other than 0 all take this branch.
      default:
        DefaultAnalyticsCollector.ilLLiIilIIl(this.IliiL1LliI1i, this.ILIi1L11I1l, (AnalyticsListener) listener);
        return;
    }
  }
}
