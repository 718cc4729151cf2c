/*
 * Serves two roles with one untyped stored value. As a media period holder factory it forwards
 * creation to the internal player. As a ListenerSet event it delivers the value to a player
 * listener. The runtime type of the value must match the case id, because each branch casts it to
 * a different type: media metadata, audio attributes, track selection parameters, cue group,
 * component listener, metadata, list, video size or device info.
 */
package androidx.media3.exoplayer;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;

import java.util.List;

public final class IliiL1LliI1i implements ListenerSet.Event, MediaPeriodHolder.Factory {
  /**
   * Holds whatever the chosen path needs; it is cast only when used and is never checked at
   * construction.
   */
  public final Object IliiL1LliI1i;
  // Selects which listener callback is invoked.
  public final int I11iLlLIiIi1l;

  public IliiL1LliI1i(Object value, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = value;
  }

  @Override
  public MediaPeriodHolder create(MediaPeriodInfo info, long rendererPositionOffsetUs) {
    // create ignores the case id and always casts the stored value to the internal player, so an
    // instance built for a listener event throws ClassCastException if it is used as a factory.
    return ExoPlayerImplInternal.i1lLLiILI((ExoPlayerImplInternal) this.IliiL1LliI1i, info, rendererPositionOffsetUs);
  }

  @Override
  public void invoke(Object listener) {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        ExoPlayerImpl.IIILLlIi1IilI((MediaMetadata) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 1:
        ExoPlayerImpl.IliiL1LliI1i((AudioAttributes) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 2:
        ExoPlayerImpl.IlLL1ILilL((TrackSelectionParameters) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 3:
        ExoPlayerImpl.ComponentListener.IlLL11iiiIlLL((CueGroup) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 4:
        // In this branch the stored value is the component listener itself rather than a data
        // object.
        ExoPlayerImpl.ComponentListener.iLlll1lIIL((ExoPlayerImpl.ComponentListener) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 5:
        ExoPlayerImpl.ComponentListener.IIILLlIi1IilI((Metadata) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 6:
        // The cast is to a raw List, so element types are not checked here.
        ExoPlayerImpl.ComponentListener.i1iL1ILlll1lL((List) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      case 7:
        ExoPlayerImpl.ComponentListener.iilLiILi((VideoSize) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
      // Ids 8 and above, and negative ones, treat the value as device info.
      default:
        ExoPlayerImpl.ComponentListener.II1IlLi1iL((DeviceInfo) this.IliiL1LliI1i, (Player.Listener) listener);
        return;
    }
  }
}
