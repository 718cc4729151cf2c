/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component, passing each key event to the
 * dialog's IlLL11iiiIlLL method and returning its boolean result unchanged.
 */
package androidx.appcompat.app;

import android.view.KeyEvent;

import androidx.core.view.KeyEventDispatcher;

public final class IlLL11iiiIlLL_2 implements KeyEventDispatcher.Component {
    public final AppCompatDialog I11iLlLIiIi1l;

    public IlLL11iiiIlLL_2(AppCompatDialog delegate) {
        this.I11iLlLIiIi1l = delegate;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return I11iLlLIiIi1l.IlLL11iiiIlLL(event);
    }
}
