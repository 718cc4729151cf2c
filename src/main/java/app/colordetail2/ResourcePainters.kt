/*
 * Resolves a drawable resource id to a Painter. On API 26 and above it defers to painterResource.
 * Below that, it reads the resource's file path and sends XML drawables to painterResource. Any
 * other drawable is turned into a bitmap that is remembered per path, id and theme, then wrapped
 * in a BitmapPainter.
 */
package app.colordetail2

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

@Composable
fun loadPainter(resId: Int): Painter {
    if (Build.VERSION.SDK_INT >= 26) {
        return painterResource(id = resId)
    } else {
        // Below API 26 bitmap resources are decoded here; XML drawables still go through painterResource
        val context = LocalContext.current
        val res = context.resources
        // Remembered so the same TypedValue is reused across recompositions; getValue overwrites
        // its fields on each call.
        val typedVal = remember { TypedValue() }
        res.getValue(resId, typedVal, true)
        val path = typedVal.string
        if (path != null && path.endsWith(".xml")) {
            return painterResource(id = resId)
        }
        val theme = context.theme
        // The keys mean the bitmap is produced again only when the path, the id or the theme
        // changes.
        val bitmap: ImageBitmap = remember(path, resId, theme) {
            // A drawable that is not a BitmapDrawable fails the cast; the catch then loads it
            // through ContextCompat and rasterizes it with toBitmap.
            try {
                (res.getDrawable(resId, null) as BitmapDrawable).bitmap.asImageBitmap()
            } catch (e: Throwable) {
                // A null drawable ends in an IllegalArgumentException that carries the resolved
                // path.
                val d = ContextCompat.getDrawable(context, resId)
                    ?: throw IllegalArgumentException("not found drawable, path: $path")
                d.toBitmap().asImageBitmap()
            }
        }
        return BitmapPainter(bitmap)
    }
}
