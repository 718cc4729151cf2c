package image.save

import android.media.SoundPool

/** Plays the fill sound once it has loaded, so the fill that asked for the first load is heard too. */
class SoundLoadListener : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
    }
}
