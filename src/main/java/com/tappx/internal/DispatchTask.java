package com.tappx.internal;

/**
 * Runs one of two dispatcher actions, selected by the action code.
 */
public final class DispatchTask implements Runnable {
    public final int action;
    public final Dispatcher target;

    public DispatchTask(Dispatcher target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        // Only 0 runs runAction; every other value runs runFallbackAction.
        if (i != 0) {
            Dispatcher.runFallbackAction(this.target);
        } else {
            Dispatcher.runAction(this.target);
        }
    }
}
