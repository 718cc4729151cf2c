/*
 * Thread that passes the processor's own vastAd field to processor.handleVastAd, reading the field
 * when run executes rather than at construction.
 */
package app.async;

import android.content.Context;

public final class VastAdShowThread extends Thread {
    public final AwaitNetworkLambda processor;
    public final Context context;
    public final GenerateTokenLambda listener;

    public VastAdShowThread(AwaitNetworkLambda processor, Context context) {
        this.processor = processor;
        this.context = context;
        // The listener is always null for this thread.
        this.listener = null;
    }

    @Override
    public final void run() {
        processor.handleVastAd(context, processor.vastAd, listener);
    }

}
