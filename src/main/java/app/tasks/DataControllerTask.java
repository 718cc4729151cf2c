/*
 * Runnable that, when run, invokes one of three static methods with its stored controller, chosen
 * by kind.
 */
package app.tasks;

public final class DataControllerTask implements Runnable
{
    public final com.inmobi.ads.controllers.d_2 controller;

    public final int kind;

    public DataControllerTask(com.inmobi.ads.controllers.d_2 controller, int kind)
    {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Kind 0 calls y and kind 1 calls B; every other value, including negative ones, calls
            // z.
            case 0:
                com.inmobi.ads.controllers.d_2.y(controller);
                break;
            case 1:
                com.inmobi.ads.controllers.d_2.B(controller);
                break;
            default:
                com.inmobi.ads.controllers.d_2.z(controller);
        }
    }
}
