/*
 * Runs processor.loadAdTag on its own thread once start() is called, using the context, ad tag and
 * listener fixed at construction; calling run() directly would load on the caller's thread.
 */
package app.async;

import android.content.Context;

public final class AdTagThread extends Thread {
    public final AwaitNetworkLambda processor;
    public final Context context;
    public final String adTag;
    public final GenerateTokenLambda listener;

    public AdTagThread(AwaitNetworkLambda processor, Context context, String adTag, GenerateTokenLambda listener) {
        this.processor = processor;
        this.context = context;
        this.adTag = adTag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        processor.loadAdTag(context, adTag, listener);
    }

}
