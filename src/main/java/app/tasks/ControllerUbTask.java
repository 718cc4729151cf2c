/*
 * Runnable that, when run, passes its stored controller and ub_2 value to one of two static
 * controller methods, chosen by kind.
 */
package app.tasks;

import com.inmobi.media.ub_2;

public final class ControllerUbTask implements Runnable
{
    public final com.inmobi.ads.controllers.a_2 controller;
    public final ub_2 ub;
    public final int kind;

    public ControllerUbTask(com.inmobi.ads.controllers.a_2 controller, ub_2 ub, int kind)
    {
        this.kind = kind;
        this.controller = controller;
        this.ub = ub;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls b; every other kind, including negative values, calls c.
            case 0:
                com.inmobi.ads.controllers.a_2.b(this.controller, ub);
                break;
            default:
                com.inmobi.ads.controllers.a_2.c(controller, ub);
        }
    }
}
