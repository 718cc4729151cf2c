/*
 * Shows short toasts from a string resource or from text, with f_2.a as the context, so f_2.a must
 * be set first.
 */
package toast

import android.widget.Toast
import androidx.annotation.StringRes
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

object ToastUtils {
    fun show(@StringRes resId: Int) {
        Toast.makeText(f_2.a, resId, Toast.LENGTH_SHORT).show()
    }

    fun show(text: String) {
        Toast.makeText(f_2.a, text, Toast.LENGTH_SHORT).show()
    }
}
