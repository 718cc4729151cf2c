package app.http

// Disposes the handle once the observed job completes, whatever the cause.
class CloseOnErrorHandler(@JvmField val job: tn.x0_2, @JvmField val caseIndex: Int) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        when (caseIndex) {
            // Both branches make the same call, so caseIndex does not change behavior.
            0 -> job.e()
            else -> job.e()
        }
    }
}
