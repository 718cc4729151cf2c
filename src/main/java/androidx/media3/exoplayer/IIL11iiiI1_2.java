/*
 * Works as a function over a stream volume state. apply casts its argument to StreamVolumeState
 * and passes it, with the stored manager and stream type, to one of three static manager methods
 * chosen by the case id. It returns whatever that method returns.
 */
package androidx.media3.exoplayer;

public final class IIL11iiiI1_2 implements IL1ILLiIilil.II1IlLi1iL_2 {
  public final StreamVolumeManager IliiL1LliI1i;
  public final int ILIi1L11I1l;
  // Selects which state update is applied.
  public final int I11iLlLIiIi1l;

  public IIL11iiiI1_2(StreamVolumeManager manager, int streamType, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.IliiL1LliI1i = manager;
    this.ILIi1L11I1l = streamType;
  }

  @Override
  public final Object apply(Object stream) {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        return StreamVolumeManager.IIiLLLI1IIi11(this.IliiL1LliI1i, this.ILIi1L11I1l, (StreamVolumeManager.StreamVolumeState) stream);
      case 1:
        return StreamVolumeManager.II1IlLi1iL(this.IliiL1LliI1i, this.ILIi1L11I1l, (StreamVolumeManager.StreamVolumeState) stream);
      // Ids other than 0 and 1, including negative ones, all reach this third method.
      default:
        return StreamVolumeManager.iLlll1lIIL(this.IliiL1LliI1i, this.ILIi1L11I1l, (StreamVolumeManager.StreamVolumeState) stream);
    }
  }
}
