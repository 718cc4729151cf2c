/*
 * DisposableEffectResult whose dispose runs the onDispose callback only when the flag state reads
 * true at the moment of disposal. Changes to the flag made after construction therefore decide
 * whether cleanup happens.
 */
package app.colordialog;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalDispose implements DisposableEffectResult {
    public final Function0<Unit> onDispose;
    public final MutableState<Boolean> flag;

    public ConditionalDispose(Function0<Unit> onDispose, MutableState<Boolean> flag) {
        this.onDispose = onDispose;
        this.flag = flag;
    }

    @Override
    public final void dispose() {
        if ((Boolean) this.flag.getValue()) {
            this.onDispose.invoke();
        }
    }
}
