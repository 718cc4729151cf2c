package paintintent

import android.media.SoundPool

/** An intent of the colouring page's view model. */
open class PaintIntent {
    companion object {
        /** One pool for the fill sound, shared by every colouring page. */
        var soundPool: SoundPool? = null
        var soundId: Int = 0
        var hintClicks: Int = 0
    }
}
