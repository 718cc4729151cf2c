/*
 * Consumer that shuts down the ExecutorService it is given. Any other argument makes the cast
 * throw.
 */
package io.bidmachine.media3.exoplayer.upstream;

import io.bidmachine.media3.common.util.Consumer;

import java.util.concurrent.ExecutorService;

public final class IlLL11iiiIlLL_2 implements Consumer {
    @Override
    public final void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }
}
