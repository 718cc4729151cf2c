/*
 * A recomposition callback that holds a kind, three objects and an int. When it is invoked with a
 * Composer and an int, it calls again the composable function that matches the kind, passing the
 * stored objects. Each constructor sets the kind and places its arguments in the shared fields.
 * The slot an argument lands in varies by constructor, so invoke casts each field back to the type
 * its kind stored. Kinds 1 to 7 set the low bit of the stored int before passing it through
 * RecomposeScopeImplKt.i1lLLiILI. Kind 8 sets that bit on the result instead. Kind 0 passes the
 * constant 1, and the last branch forwards the incoming int.
 */
package androidx.compose.foundation.contextmenu;

import android.view.View;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.Density;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k;

import composables.BoxWithConstraintsContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes one of several composables, chosen by kind
public final class IlLL11iiiIlLL_2 implements Function2 {
    /**
     * Picks the invoke branch: it is 0, 1, 7 or 9 from the dedicated constructors, or whatever
     * value the general constructor is given.
     */
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;
    public final Object ILIi1L11I1l;
    public final Object Iililli1lI;
    /**
     * For kind 0 this holds the defaults value, for kind 9 the flags, and for every other kind the
     * changed value.
     */
    public final int IiiiiI1li;

    /**
     * The changed argument is not stored. Kind 0 passes the constant 1 through
     * RecomposeScopeImplKt.i1lLLiILI and gives the stored defaults as a separate last argument.
     */
    public IlLL11iiiIlLL_2(Modifier modifier, ContextMenuColors contextMenuColors, Function1 content, int changed, int defaults) {
        this.I11iLlLIiIi1l = 0;
        this.ILIi1L11I1l = modifier;
        this.IliiL1LliI1i = contextMenuColors;
        this.Iililli1lI = content;
        this.IiiiiI1li = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        String str;
        // Any kind above 8, or below 0, reaches the default branch, which reads the fields in the
        // layout set by the String constructor.
        switch (this.I11iLlLIiIi1l) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The incoming int is unboxed but not used. The constant 1 and the stored defaults
                // go to the composable in its place.
                ContextMenuUiKt.i1iL1ILlll1lL((Modifier) this.ILIi1L11I1l, (ContextMenuColors) this.IliiL1LliI1i, (Function1) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(1), this.IiiiiI1li);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The low bit is set before the conversion. For example, a stored 6 becomes 6 | 1
                // = 7, and a stored 7 stays 7.
                ContextMenuUiKt.i1lLLiILI((ContextMenuColors) this.IliiL1LliI1i, (Modifier) this.ILIi1L11I1l, (ComposableLambdaImpl) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                BoxWithConstraintsKt.i1lLLiILI((Modifier) this.ILIi1L11I1l, (Alignment) this.IliiL1LliI1i, (BoxWithConstraintsContent) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DefaultTextContextMenuDropdownProvider_androidKt.IIILLlIi1IilI((TextContextMenuSession) this.ILIi1L11I1l, (TextContextMenuDataProvider) this.IliiL1LliI1i, (Function0) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                BasicTextContextMenuProviderKt.i1lLLiILI((Modifier) this.ILIi1L11I1l, (ProvidableCompositionLocal) this.IliiL1LliI1i, (ComposableLambdaImpl) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                AndroidSelectionHandles_androidKt.i1lLLiILI((OffsetProvider) this.ILIi1L11I1l, (Alignment) this.IliiL1LliI1i, (ComposableLambdaImpl) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ExposedDropdownMenu_androidKt.i1iL1ILlll1lL((View) this.ILIi1L11I1l, (Density) this.IliiL1LliI1i, (Function0) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                BasicTooltipKt.IIILLlIi1IilI((TooltipState) this.ILIi1L11I1l, (MutableState) this.IliiL1LliI1i, (ComposableLambdaImpl) this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li | 1));
                return Unit.INSTANCE;
            }
            // The stored lambda in ILIi1L11I1l is called directly, with the other two fields as
            // its first two arguments. The low bit is OR-ed onto the converted value, not onto the
            // stored int.
            case 8: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ((ComposableLambdaImpl) this.ILIi1L11I1l).iilLiILi(this.IliiL1LliI1i, this.Iililli1lI, composer, RecomposeScopeImplKt.i1lLLiILI(this.IiiiiI1li) | 1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                // This is the only branch that uses the incoming int, and it passes that int on
                // unchanged.
                int changed = ((Integer) changedObject).intValue();
                str = (String) this.IliiL1LliI1i;
                // Returns whatever k.a returns rather than Unit.INSTANCE.
                return k.a(str, (ContentScale) this.Iililli1lI, (Modifier) this.ILIi1L11I1l, this.IiiiiI1li, composer, changed);
            }
        }
    }

    /**
     * Stores the colors in IliiL1LliI1i and the modifier in ILIi1L11I1l, which is the order that
     * case 1 casts them back in.
     */
    public IlLL11iiiIlLL_2(ContextMenuColors contextMenuColors, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int changed) {
        this.I11iLlLIiIi1l = 1;
        this.IliiL1LliI1i = contextMenuColors;
        this.ILIi1L11I1l = modifier;
        this.Iililli1lI = composableLambdaImpl;
        this.IiiiiI1li = changed;
    }

    /**
     * Uses a slot order of its own: the string goes to IliiL1LliI1i, the content scale to
     * Iililli1lI and the modifier to ILIi1L11I1l. This matches the default branch.
     */
    public IlLL11iiiIlLL_2(String str, ContentScale contentScale, Modifier modifier, int flags) {
        this.I11iLlLIiIi1l = 9;
        this.IliiL1LliI1i = str;
        this.Iililli1lI = contentScale;
        this.ILIi1L11I1l = modifier;
        this.IiiiiI1li = flags;
    }

    /**
     * Places the tooltip state first and the mutable state second, as case 7 expects.
     */
    public IlLL11iiiIlLL_2(TooltipState tooltipState, MutableState mutableState, ComposableLambdaImpl composableLambdaImpl, int changed) {
        this.I11iLlLIiIi1l = 7;
        this.ILIi1L11I1l = tooltipState;
        this.IliiL1LliI1i = mutableState;
        this.Iililli1lI = composableLambdaImpl;
        this.IiiiiI1li = changed;
    }

    /**
     * The general form, with the kind given last. The first object goes to ILIi1L11I1l and the
     * second to IliiL1LliI1i, so callers must pass them in the order the chosen case casts them.
     */
    public IlLL11iiiIlLL_2(Object first, Object second, Object third, int changed, int kind) {
        this.I11iLlLIiIi1l = kind;
        this.ILIi1L11I1l = first;
        this.IliiL1LliI1i = second;
        this.Iililli1lI = third;
        this.IiiiiI1li = changed;
    }
}
