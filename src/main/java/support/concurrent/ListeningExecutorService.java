package support.concurrent;

import java.util.concurrent.ExecutorService;

/**
 * 可观察Callback中线程池
 *
 */
public interface ListeningExecutorService extends ExecutorService {
}
