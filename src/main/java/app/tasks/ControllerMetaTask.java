/*
 * Runnable that, when run, passes its stored controller and AdMetaInfo to one of two static
 * methods on c_2, chosen by kind.
 */
package app.tasks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

public final class ControllerMetaTask implements Runnable
{
    public final c_2 controller;
    public final AdMetaInfo metaInfo;
    public final int kind;

    public ControllerMetaTask(c_2 controller, AdMetaInfo metaInfo, int kind)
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
            // Kind 0 calls z; every other kind calls y.
            case 0:
                c_2.z(controller, metaInfo);
                break;
            default:
                c_2.y(controller, metaInfo);
        }
    }
}
