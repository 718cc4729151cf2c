/*
 * Supplies a component built from a stored Android Context on demand. get calls one of seven
 * static factory methods chosen by the case id: one on the audio focus manager and six on the
 * player builder. It returns the result as an Object, so the caller must cast it.
 */
package androidx.media3.exoplayer;

import android.content.Context;

public final class IlLL11iiiIlLL_2 implements IL1ILLiIilil.ilLLiIilIIl {
  public final Context IliiL1LliI1i;
  // Selects which component is created.
  public final int I11iLlLIiIi1l;

  public IlLL11iiiIlLL_2(Context context, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = context;
  }

  @Override
  public final Object get() {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        return AudioFocusManager.i1lLLiILI(this.IliiL1LliI1i);
      case 1:
        return ExoPlayer.Builder.i1iL1ILlll1lL(this.IliiL1LliI1i);
      case 2:
        return ExoPlayer.Builder.iilLiILi(this.IliiL1LliI1i);
      case 3:
        return ExoPlayer.Builder.IlLL11iiiIlLL(this.IliiL1LliI1i);
      case 4:
        return ExoPlayer.Builder.Iililli1lI(this.IliiL1LliI1i);
      case 5:
        return ExoPlayer.Builder.iILLIILii(this.IliiL1LliI1i);
      // Ids 6 and above, and negative ones, all reach this last factory.
      default:
        return ExoPlayer.Builder.IIiLLLI1IIi11(this.IliiL1LliI1i);
    }
  }
}
