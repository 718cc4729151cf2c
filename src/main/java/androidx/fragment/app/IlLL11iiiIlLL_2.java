/*
 * Consumers that forward callbacks to a FragmentManager. The int given to the constructor sets the
 * input type: 0 a Configuration, 1 an Integer, 2 a MultiWindowModeChangedInfo, any other a
 * PictureInPictureModeChangedInfo. Each branch acts only when the manager's IiIIL11IIlL1l returns
 * true, and each passes false as the extra flag to the manager method it calls.
 */
package androidx.fragment.app;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;

public final class IlLL11iiiIlLL_2 implements Consumer {
    public final int I11iLlLIiIi1l;
    public final FragmentManager IliiL1LliI1i;

    public IlLL11iiiIlLL_2(FragmentManager fragmentManager, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = fragmentManager;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.I11iLlLIiIi1l) {
            case 0:
                Configuration configuration = (Configuration) obj;
                FragmentManager fragmentManager = this.IliiL1LliI1i;
                // When IiIIL11IIlL1l is false the value is dropped; nothing is stored for later.
                if (fragmentManager.IiIIL11IIlL1l()) {
                    fragmentManager.iLIIIIilI1ilI(false, configuration);
                    break;
                }
                break;
            case 1:
                Integer num = (Integer) obj;
                FragmentManager fragmentManager2 = this.IliiL1LliI1i;
                // Only the value 80 is acted on; any other Integer is ignored, and unboxing
                // happens only after IiIIL11IIlL1l has returned true.
                if (fragmentManager2.IiIIL11IIlL1l() && num.intValue() == 80) {
                    fragmentManager2.Ill1L1lILi1(false);
                    break;
                }
                break;
            case 2:
                MultiWindowModeChangedInfo multiWindowModeChangedInfo = (MultiWindowModeChangedInfo) obj;
                FragmentManager fragmentManager3 = this.IliiL1LliI1i;
                if (fragmentManager3.IiIIL11IIlL1l()) {
                    // The info object's i1lLLiILI field is passed on, with false after it.
                    fragmentManager3.ilLLiIilIIl(multiWindowModeChangedInfo.i1lLLiILI, false);
                    break;
                }
                break;
            default:
                PictureInPictureModeChangedInfo pictureInPictureModeChangedInfo = (PictureInPictureModeChangedInfo) obj;
                FragmentManager fragmentManager4 = this.IliiL1LliI1i;
                if (fragmentManager4.IiIIL11IIlL1l()) {
                    // Same pattern as mode 2, but for picture-in-picture changes, ending in the
                    // manager's ILIi1L11I1l.
                    fragmentManager4.ILIi1L11I1l(pictureInPictureModeChangedInfo.i1lLLiILI, false);
                    break;
                }
                break;
        }
    }
}
