/*
 * A Future that also lets callers register a Runnable with an Executor.
 */
package support.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 可监听结果作务接口
 *
 */
public interface ListenableFuture extends Future {

    void addListener(Runnable runnable, Executor executor);
}
