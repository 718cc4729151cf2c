/*
 * Implements several callback interfaces at once: consumers and listener events from media3 and
 * from two other package roots, a Play services task success listener, and nf1. One integer case
 * id decides which interface method is meaningful and which concrete types the three stored
 * objects must have. accept, invoke and onSuccess each switch on that id and cast the stored
 * values to the parameter types of their target method, so an instance only works through the
 * interface its id was chosen for.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.my.target.b0;
import com.my.target.v8;
import com.my.tracker.obfuscated.h;
import com.my.tracker.obfuscated.p1;

import yads.af;
import yads.kb0;
import yads.nf1;
import yads.oe2;
import yads.ye;

public final class Iililli1lI implements
        io.bidmachine.media3.common.util.Consumer,
        nf1, io.bidmachine.media3.common.util.ListenerSet.Event, Consumer,
        com.google.android.exoplayer2.util.ListenerSet.Event,
        OnSuccessListener,
        ListenerSet.Event {

  /**
   * The three objects are untyped; their real types depend on the case id and are checked only by
   * the casts at use.
   */
  public final Object IliiL1LliI1i;
  public final Object IiiiiI1li;
  public final Object Iililli1lI;
  public final int ILIi1L11I1l;
  // Selects which callback, and with it which object types, is used.
  public final int I11iLlLIiIi1l;

  public Iililli1lI(
      Object source,
      int index,
      Object info,
      Object data,
      int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = source;
    this.ILIi1L11I1l = index;
    this.IiiiiI1li = info;
    this.Iililli1lI = data;
  }

  /**
   * Sets the same five fields as the first constructor; only the parameter order differs.
   */
  public Iililli1lI(
          Object source,
          Object info,
          Object data,
          int index,
          int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = source;
    this.IiiiiI1li = info;
    this.Iililli1lI = data;
    this.ILIi1L11I1l = index;
  }

    @Override
    public void accept(Object o) {
        // Case 2 uses the main media3 types. Every other id falls to the repackaged dispatcher, so
        // accept must be reached only with id 2 or with stored values of the repackaged types.
        switch (I11iLlLIiIi1l) {
            // Passes the dispatcher, load info, load data, the int and the listener in that order,
            // matching the target's parameter list.
            case 2: MediaSourceEventListener.EventDispatcher.IIILLlIi1IilI((MediaSourceEventListener.EventDispatcher) IliiL1LliI1i, (LoadEventInfo) IiiiiI1li, (MediaLoadData) Iililli1lI, ILIi1L11I1l, (MediaSourceEventListener) o);
            break;
            default: io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.ILill1111LIIi((io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher) IliiL1LliI1i, (io.bidmachine.media3.exoplayer.source.LoadEventInfo) IiiiiI1li, (io.bidmachine.media3.exoplayer.source.MediaLoadData) Iililli1lI, ILIi1L11I1l, (io.bidmachine.media3.exoplayer.source.MediaSourceEventListener) o);
            break;
        }
    }

    @Override
    public void invoke(Object o) {
        // invoke handles ids 0, 1, 3, 5 and 7 explicitly; any other id is treated as the
        // repackaged position-info call.
        switch (I11iLlLIiIi1l) {
            case 0:
                // Case 0 passes the int before the two position infos, while case 1 passes it
                // after the load info and data; the fields are the same and only their order in
                // the call changes.
                DefaultAnalyticsCollector.iiIIILl11i(
                        (AnalyticsListener.EventTime) IliiL1LliI1i, ILIi1L11I1l, (Player.PositionInfo) IiiiiI1li,
                        (Player.PositionInfo) Iililli1lI,
                        (AnalyticsListener) o);
                break;
            case 1:
                DefaultAnalyticsCollector.IILiiIiLIi1i((AnalyticsListener.EventTime) IliiL1LliI1i, (LoadEventInfo) IiiiiI1li, (MediaLoadData) Iililli1lI, ILIi1L11I1l, (AnalyticsListener) o);
                break;
            case 3:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.iLiII1il((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) IliiL1LliI1i, ILIi1L11I1l, (com.google.android.exoplayer2.Player.PositionInfo) IiiiiI1li, (com.google.android.exoplayer2.Player.PositionInfo) Iililli1lI, (com.google.android.exoplayer2.analytics.AnalyticsListener) o);
                break;
            case 5:
                // Casts the stored values to types from the yads package and calls a static method
                // of kb0, with the same argument order as case 0.
                kb0.a((ye) IliiL1LliI1i, ILIi1L11I1l, (oe2) IiiiiI1li, (oe2) Iililli1lI, (af) o);
                break;
            case 7:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.ii11Iii1LII1l((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) IliiL1LliI1i, (io.bidmachine.media3.exoplayer.source.LoadEventInfo) IiiiiI1li, (io.bidmachine.media3.exoplayer.source.MediaLoadData) Iililli1lI, ILIi1L11I1l, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) o);
                break;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.iIll1i11((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) IliiL1LliI1i, ILIi1L11I1l, (io.bidmachine.media3.common.Player.PositionInfo) IiiiiI1li, (io.bidmachine.media3.common.Player.PositionInfo) Iililli1lI, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) o);
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Case 4 calls a static method of h; every other id casts the first object to b0 and calls
        // its instance method. Both paths pass the int, the second object, a String and the
        // AppSetIdInfo result, so a wrong type throws ClassCastException.
        switch (I11iLlLIiIi1l){
            case 4:
                h.i1lLLiILI(
                        (h) IliiL1LliI1i, ILIi1L11I1l,
                        (p1) IiiiiI1li,
                        (String) Iililli1lI, (AppSetIdInfo) o);
                break;
            default:
                ((b0) IliiL1LliI1i).a(ILIi1L11I1l, (v8) IiiiiI1li, (String) Iililli1lI,
                        (AppSetIdInfo) o);
                break;
        }
    }
}
