package app.tasks2

/** Told by the frame renderer when the replay has been drawn to its end. */
interface RenderListener {
    fun stopRecording()
}
