/*
 * Runnable that, when run, passes its stored controller and AdMetaInfo to one of two static
 * controller methods, chosen by kind.
 */
package app.tasks;

import com.inmobi.ads.AdMetaInfo;

public final class DataMetaTask implements Runnable
{
    public final com.inmobi.ads.controllers.d_2 controller;

    public final AdMetaInfo metaInfo;
    public final int kind;

    public DataMetaTask(com.inmobi.ads.controllers.d_2 controller, AdMetaInfo metaInfo, int kind)
    {
        this.kind = kind;
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls C; every other kind, including negative values, calls A.
            case 0:
                com.inmobi.ads.controllers.d_2.C(controller, metaInfo);
                break;
            default:
                com.inmobi.ads.controllers.d_2.A(controller, metaInfo);
        }
    }
}
