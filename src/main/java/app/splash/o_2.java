/*
 * A callback bound to an owning e. a() and e() both call the owner's a(). b() and c() call c() and
 * a() on the object returned by e.d. d() does nothing.
 */
package app.splash;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.controller.g;

public final class o_2 implements g {

    @NonNull
    final e a;

    private o_2(@NonNull e view) {
        this.a = view;
    }

    // Accessor constructor; the marker argument is not used.
    public o_2(e view, m_2 accessMarker) {
        this(view);
    }

    @Override
    public void a() {
        a.a();
    }

    @Override
    public void b() {
        e.d(a).c();
    }

    @Override
    public void c() {
        e.d(a).a();
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        a.a();
    }
}
