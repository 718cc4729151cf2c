package app.svg

import app.image.CancelHandle
import app.image.ImageCallback

class ReloadCancelHandle(
    private val loader: SvgImageLoader,
    private val imageUrl: String,
    private val callback : ImageCallback,
) : CancelHandle {
    /**
     * Cancelling starts a fresh load of the same URL with the same callback.
     */
    override fun cancel() {
        loader.loadImage(imageUrl,callback)
    }
}
