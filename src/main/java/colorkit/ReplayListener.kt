package colorkit

/** Progress of ColorView's replay, in percent. */
interface ReplayListener {
    fun onReplayStart()
    fun onReplayProgress(percent: Int)
}
