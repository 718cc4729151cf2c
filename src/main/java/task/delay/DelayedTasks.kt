package task.delay

import app.util.AdCallbacks.launchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 延迟任务管理器
 * 支持通过 key 调度延迟任务，也支持在取消前立即执行任务。
 */
object DelayedTasks {

    // 保存任务标识到协程 Job 的映射
    private val pendingJobs = mutableMapOf<Any, Job>()

    // 保存任务标识到实际业务逻辑的映射
    private val tasksByKey = mutableMapOf<Any, () -> Unit>()

    private const val DELAY_MS = 1_500L

    /**
     * 调度延迟任务。
     * 1.5秒后执行，如果同 key 重新调度会取消之前的任务。
     * @param key 任务标识
     * @param task 要执行的任务逻辑
     */
    fun schedule(key: String, task: () -> Unit) {
        val coroutineContext = Dispatchers.Main
        // The task is kept apart from its job so that cancel(key, true) can run it at once.
        tasksByKey[key] = task

        // 取消同 key 之前的任务
        pendingJobs[key]?.cancel()

        // 创建新的延迟任务
        val job = launchJob(coroutineContext) {
            delay(DELAY_MS)
            // Drops both mappings when the delay ends, then runs the task that was stored for key.
            pendingJobs.remove(key)
            tasksByKey.remove(key)?.invoke() // 执行任务
        }

        pendingJobs[key] = job
    }

    /**
     * 取消或执行指定任务。
     * @param key 任务标识
     * @param executeNow true 表示立即执行任务，false 表示直接取消
     */
    fun cancel(key: Any, executeNow: Boolean) {
        pendingJobs[key]?.cancel()
        pendingJobs.remove(key)

        val task = tasksByKey.remove(key)
        if (executeNow) {
            // Runs synchronously on the caller's thread, and only if the task has not already run.
            task?.invoke()
        }
    }
}
