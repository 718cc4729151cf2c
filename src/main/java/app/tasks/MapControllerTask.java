/*
 * Runnable that, when run, passes its stored controller and parameter Map to one of two static
 * controller methods, chosen by kind.
 */
package app.tasks;

import java.util.Map;

public final class MapControllerTask implements Runnable
{
    public final com.inmobi.ads.controllers.e controller;
    public final Map params;
    public final int kind;

    public MapControllerTask(com.inmobi.ads.controllers.e controller, Map params, int kind)
    {
        this.kind = kind;
        this.controller = controller;
        this.params = params;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls q; every other kind, including negative values, calls u.
            case 0:
                com.inmobi.ads.controllers.e.q(controller, params);
                break;
            default:
                com.inmobi.ads.controllers.e.u(controller, params);
        }
    }
}
