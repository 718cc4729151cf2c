/*
 * Runnable that, when run, invokes one of three static methods with its stored controller, chosen
 * by kind.
 */
package app.tasks;

public final class EventControllerTask implements Runnable
{
    public final com.inmobi.ads.controllers.e controller;
    public final int kind;

    public EventControllerTask(com.inmobi.ads.controllers.e controller, int kind)
    {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls k and kind 1 calls l; every other value, including negative ones, calls
            // m.
            case 0:
                com.inmobi.ads.controllers.e.k(controller);
                break;
            case 1:
                com.inmobi.ads.controllers.e.l(controller);
                break;
            default:
                com.inmobi.ads.controllers.e.m(controller);
        }
    }
}
