/*
 * Pairs a RunningTask with the exclusive owner thread slot of AbstractOwnableSynchronizer;
 * assignOwnerThread records the thread, run does nothing, and toString reports the wrapped task's
 * description.
 */
package support.concurrent;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * <p>
 * 任务辅助类
 *
 */
public final class WorkerRunnable extends AbstractOwnableSynchronizer implements Runnable {

    public final RunningTask syncer;

    /**
     * 构造方法
     */
    public WorkerRunnable(RunningTask syncer) {
        this.syncer = syncer;
    }

    public static void assignOwnerThread(WorkerRunnable worker, Thread thread) {
        worker.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return syncer.toString();
    }
}
