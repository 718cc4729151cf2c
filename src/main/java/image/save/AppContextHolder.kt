/*
 * Exposes the Context read from f_2.a once, when the object initializes, as one shared static
 * value.
 */
package image.save

import android.annotation.SuppressLint
import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/** Holds the application context. **/
object AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    @JvmField
    val context: Context = f_2.a
}
