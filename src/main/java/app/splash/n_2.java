/*
 * Receives load outcomes from a phase controller on behalf of an owning e. On success it reports
 * the event, sets the background color from the controller, passes h() and i() to a static helper
 * along with parts obtained through e.b and e.c, attaches an o_2 callback and calls h(). On
 * failure it reports the error and calls the controller's no-argument a().
 */
package app.splash;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.controller.d_2;
import io.bidmachine.rendering.internal.controller.f_2;
import io.bidmachine.rendering.internal.i;
import io.bidmachine.rendering.model.Error;

public final class n_2 implements f_2 {

    @NonNull
    final e a;

    private n_2(@NonNull e view) {
        this.a = view;
    }

    // Accessor constructor; the marker argument is not used.
    public n_2(e view, m_2 accessMarker) {
        this(view);
    }

    @Override
    public void a(@NonNull d_2 phaseController) {
        i.b(e.a(a), "onAdPhaseLoaded (%s)", phaseController);
        a.setBackgroundColor(phaseController.g().getBackgroundColor());
        io.bidmachine.rendering.internal.e.a(e.b(a), phaseController.h());
        io.bidmachine.rendering.internal.e.a(e.c(a), phaseController.i());
        // The o_2 is built with a null marker, which its constructor ignores.
        phaseController.a(new o_2(a, null));
        // h() runs last, after the color, the two values and the callback are all in place.
        a.h();
    }

    @Override
    public void a(@NonNull d_2 phaseController, @NonNull Error error) {
        i.a(e.a(a), "onAdPhaseFailToLoad (%s) - %s", phaseController, error);
        phaseController.a();
    }
}
