/*
 * Sends a back press through f_2.b's dispatcher, doing nothing when either is null.
 */
package app.premium

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

internal object PremiumInitLambda : () -> Unit {
    override fun invoke() {
        f_2.b?.onBackPressedDispatcher?.onBackPressed()
    }
}
