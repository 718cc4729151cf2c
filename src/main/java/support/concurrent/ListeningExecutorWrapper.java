/*
 * Adapts any ExecutorService to the ListeningExecutorService interface. AbstractExecutorService's
 * submit methods wrap each task in a BooleanResult through newTaskFor, hand it to execute and
 * return it. execute, shutdown and the termination queries all forward straight to the delegate.
 */
package support.concurrent;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

/**
 * 委托线程池包装类
 *
 */
public class ListeningExecutorWrapper extends AbstractExecutorService implements ListeningExecutorService {

    /**
     * 真实执行器
     */
    public final ExecutorService delegate;

    /**
     * 构造方法
     */
    public ListeningExecutorWrapper(ExecutorService delegate) {
        // Throws NullPointerException at once for a null delegate, rather than on first use.
        delegate.getClass();
        this.delegate = delegate;
    }

    public final ListenableFuture submitCallable(Callable task) {
        // The cast relies on newTaskFor below producing the task that super.submit returns.
        return (ListenableFuture) super.submit(task);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new BooleanResult(callable);
    }

    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public final Future submit(Runnable runnable) {
        return (ListenableFuture) super.submit(runnable);
    }

    @Override
    public final String toString() {
        // E.g. the default Object text, followed by the delegate's text in square brackets.
        String description = super.toString();
        String delegateText = String.valueOf(this.delegate);
        return description + "[" + delegateText + "]";
    }

    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        // Executors.callable makes the runnable return value once it completes, so both task forms
        // become a BooleanResult.
        return new BooleanResult(Executors.callable(runnable, value));
    }

    public final Future submit(Runnable task, Object value) {
        return (ListenableFuture) super.submit(task, value);
    }

    public final Future submit(Callable task) {
        return (ListenableFuture) super.submit(task);
    }
}
