/*
 * Turns an in-memory image source into a fetch result without I/O, and every path tags it
 * DataSource.MEMORY. kind picks the source type and how data is cast. A Bitmap is wrapped in a
 * BitmapDrawable, and a ByteBuffer is copied into an okio Buffer for decoding. A Drawable is
 * returned as is unless it is a vector, in which case it is replaced by a bitmap built from the
 * request's config, size, scale and flag.
 */
package app.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.cache3.ImageRequest2;
import app.coroutines.Continuation2;
import app.decode.BufferImageSource;
import app.decode.DataSource;
import app.lifecycle.BitmapConfigs;

import com.moloco.sdk.internal.publisher.nativead.l;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.t;

import java.nio.ByteBuffer;

import okio.Buffer;

public final class DrawableFetcher implements Fetcher {
    // Source type: 0 = Bitmap, 1 = ByteBuffer, otherwise Drawable.
    public final int kind;
    public final Object data;
    public final ImageRequest2 request;

    public DrawableFetcher(Object obj, ImageRequest2 imageRequest, int i) {
        this.kind = i;
        this.data = obj;
        this.request = imageRequest;
    }

    @Override // app.graphics.Fetcher
    public final Object fetch(Continuation2 continuation2) {
        boolean isVector = true;
        ImageRequest2 imageRequest = this.request;
        switch (this.kind) {
            case 0:
                // The second argument is false here, while the default case passes whether it
                // replaced the drawable.
                return new DrawableResult(new BitmapDrawable(imageRequest.context.getResources(), (Bitmap) this.data), false, DataSource.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) this.data;
                Buffer buffer;
                try {
                    buffer = new Buffer();
                    // write copies the buffer's remaining bytes, from its position to its limit,
                    // and advances the position.
                    buffer.write(byteBuffer);
                } catch (Exception e) {
                    // Any exception from the copy propagates after the finally below has run.
                    throw sneakyThrow(e);
                } finally {
                    // The position goes back to 0, not to where it started, so a buffer passed in
                    // at position 3 is left at 0 and can be read again from its start.
                    byteBuffer.position(0);
                }
                return new RecommendTokenContinuation(new BufferImageSource(buffer, new t(imageRequest.context, 2), null), null, DataSource.MEMORY);
            default:
                Bitmap.Config[] configArr = BitmapConfigs.configs;
                Drawable drawable = (Drawable) this.data;
                if (!(drawable instanceof VectorDrawable) && !(drawable instanceof VectorDrawableCompat)) {
                    isVector = false;
                }
                // Vector drawables are rasterized to a bitmap.
                if (isVector) {
                    Bitmap bitmap = l.m(drawable, imageRequest.config, imageRequest.size, imageRequest.scale, imageRequest.flag);
                    Resources resources = imageRequest.context.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }
                // isVector is true only when the drawable was rasterized above.
                return new DrawableResult(drawable, isVector, DataSource.MEMORY);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
