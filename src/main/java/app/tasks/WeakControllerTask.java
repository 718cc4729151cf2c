/*
 * Runnable that, when run, passes its stored controller and WeakReference to one of two static
 * methods on a_2$k, chosen by kind.
 */
package app.tasks;

import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

public final class WeakControllerTask implements Runnable
{
    public final com.inmobi.ads.controllers.a_2 controller;
    public final WeakReference reference;
    public final int kind;

    public WeakControllerTask(com.inmobi.ads.controllers.a_2 controller, WeakReference reference, int kind)
    {
        this.kind = kind;
        this.controller = controller;
        this.reference = reference;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls a; every other kind, including negative values, calls b, with the same
            // two arguments.
            case 0:
                a_2$k.a(controller, reference);
                break;
            default:
                a_2$k.b(controller, reference);
        }
    }
}
