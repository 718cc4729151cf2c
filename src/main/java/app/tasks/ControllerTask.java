/*
 * Runnable that, when run, invokes one of three static methods with its stored controller, chosen
 * by kind.
 */
package app.tasks;

import com.inmobi.ads.controllers.a_2$f;

public final class ControllerTask implements Runnable
{
    public final com.inmobi.ads.controllers.a_2 controller;
    public final int kind;

    public ControllerTask(com.inmobi.ads.controllers.a_2 controller, int kind)
    {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls a_2.d and kind 1 calls a_2$f.b; every other value calls a_2$f.a.
            case 0:
                com.inmobi.ads.controllers.a_2.d(controller);
                break;
            case 1:
                a_2$f.b(this.controller);
                break;
            default:
                a_2$f.a(controller);
        }
    }
}
