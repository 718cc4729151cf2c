/*
 * A Runnable whose run method returns immediately, doing nothing.
 */
package support.concurrent;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
