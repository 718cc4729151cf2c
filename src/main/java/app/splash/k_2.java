/*
 * A callback bound to a c_2 holder. Its a() hides the holder's view a and then shows its view b,
 * using the UiUtils helpers.
 */
package app.splash;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.utils.UiUtils;

public final class k_2 implements a_2.d_2 {

    @NonNull
    final c_2 a;

    private k_2(@NonNull c_2 holder) {
        // The holder is kept in a final field, so each callback always acts on the holder it was
        // built with.
        this.a = holder;
    }

    // Accessor constructor; the marker argument is not used.
    public k_2(c_2 holder, j accessMarker) {
        this(holder);
    }

    @Override
    public void a() {
        UiUtils.safeHideView(a.a);
        UiUtils.safeShowView(a.b);
    }
}
