package threading

/** The GL thread's monitor: every flag of the render loop is read and written while holding it. */
class ThreadMonitor(@Suppress("UNUSED_PARAMETER") kind: Int)

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun ThreadMonitor.wait() = (this as java.lang.Object).wait()

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun ThreadMonitor.wait(timeoutMs: Long) = (this as java.lang.Object).wait(timeoutMs)

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun ThreadMonitor.notifyAll() = (this as java.lang.Object).notifyAll()
