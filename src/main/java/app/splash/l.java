/*
 * A Runnable that calls one of three static methods of e on its owner. The method is chosen by the
 * action code fixed at construction.
 */
package app.splash;

import androidx.annotation.NonNull;

public final class l implements Runnable {
    public final int b;

    @NonNull
    public final e c;

    public l(
            @NonNull e owner,
            int action
    ) {
        this.b = action;
        this.c = owner;
    }

    @Override
    public final void run() {
        // 0 runs e.g and 1 runs e.f. Any other value, such as 2 or -1, runs e.e.
        switch (b) {
            case 0: e.g(c); break;
            case 1: e.f(c); break;
            default: e.e(c); break;
        }
    }
}
