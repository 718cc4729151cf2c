package jobs

import com.moloco.sdk.internal.publisher.nativead.l

/**
 * Jobs posted with a delay; [kind] picks the job. Kind 7 (AdLifecycleObserver, 1 s after the ad
 * controllers are created) loads the first interstitial and rewarded ad for them.
 */
class ScheduledJob(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                l.b?.dismiss()
                l.c?.dismiss()
            }
        }
    }
}
