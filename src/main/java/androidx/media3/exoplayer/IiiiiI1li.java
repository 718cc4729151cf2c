/*
 * Delivers a stored boolean to a player listener as a ListenerSet event. invoke casts the listener
 * to Player.Listener and hands both to one of three static methods picked by the case id.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class IiiiiI1li implements ListenerSet.Event {
  public final boolean IliiL1LliI1i;
  // Selects which listener callback is invoked.
  public final int I11iLlLIiIi1l;

  public IiiiiI1li(boolean flag, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = flag;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        ExoPlayerImpl.I1iIIilLII1ii(this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 1:
        ExoPlayerImpl.IlLL11iiiIlLL(this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      // Ids other than 0 and 1 go to the component listener's method rather than the player's.
      default:
        ExoPlayerImpl.ComponentListener.ILill1111LIIi(this.IliiL1LliI1i, (Player.Listener) listener);
        return;
    }
  }
}
