package app.svg

import app.image.CancelHandle
import app.image.ImageCallback

class ReloadCancelHandle(
    loader: SvgImageLoader,
    imageUrl: String,
    callback : ImageCallback,
) : CancelHandle {
    // The load starts when the handle is made, so cancelling stops that load.
    private val load = loader.loadImage(imageUrl,callback)

    /**
     * Cancelling cancels the load of the URL that this handle started.
     */
    override fun cancel() {
        load.cancel()
    }
}
