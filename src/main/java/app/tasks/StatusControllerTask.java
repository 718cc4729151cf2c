/*
 * Runnable that, when run, passes its stored controller and request status to one of two static
 * controller methods, chosen by kind.
 */
package app.tasks;

import com.inmobi.ads.InMobiAdRequestStatus;

public final class StatusControllerTask implements Runnable
{
    public final com.inmobi.ads.controllers.e controller;

    public final InMobiAdRequestStatus status;

    public final int kind;

    public StatusControllerTask(com.inmobi.ads.controllers.e controller,
                                InMobiAdRequestStatus status, int kind)
    {
        this.kind = kind;
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls t; every other kind, including negative values, calls p, with the same
            // controller and status in both cases.
            case 0:
                com.inmobi.ads.controllers.e.t(controller, status);
                break;
            default:
                com.inmobi.ads.controllers.e.p(controller, status);
        }
    }
}
