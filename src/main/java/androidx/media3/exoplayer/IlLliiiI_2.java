/*
 * Wraps a deferred update of a wake lock or wifi lock manager as a Runnable. run casts the untyped
 * target to the manager type that the case id selects and passes the stored boolean to that
 * manager's static method.
 */
package androidx.media3.exoplayer;

public final class IlLliiiI_2 implements Runnable {
  public final Object ILIi1L11I1l;
  public final boolean IliiL1LliI1i;
  // Selects whether the wake lock or the wifi lock manager is updated.
  public final int I11iLlLIiIi1l;

  public IlLliiiI_2(Object target, boolean isHeld, int caseId) {
    this.I11iLlLIiIi1l = caseId;
    this.ILIi1L11I1l = target;
    this.IliiL1LliI1i = isHeld;
  }

  @Override
  public final void run() {
    switch (this.I11iLlLIiIi1l) {
      case 0:
        WakeLockManager.i1iL1ILlll1lL((WakeLockManager) this.ILIi1L11I1l, this.IliiL1LliI1i);
        return;
      // Any id but 0 casts the target to WifiLockManager, so the target and the id must match or
      // the cast throws ClassCastException.
      default:
        WifiLockManager.i1iL1ILlll1lL((WifiLockManager) this.ILIi1L11I1l, this.IliiL1LliI1i);
        return;
    }
  }
}
