/*
 * Configures the AdRegistration ad SDK in onCreate, but only when f_2.b yields a ComponentActivity
 * that is neither finishing nor destroyed. Otherwise onCreate does nothing, and init does nothing
 * in every case.
 */
package ads.setup

import android.content.Context

import androidx.activity.ComponentActivity

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

import ads.core.SdkInitializer

import app.startup.AppConfig

class AdSdkInitializer : SdkInitializer() {

    @Volatile var isLoaded = false

    @Volatile var isReady = false

    override fun init(context: Context) {}

    override fun onCreate() {
        // Only a live (not finishing, not destroyed) activity is used
        val activity: ComponentActivity? = f_2.b?.takeIf { !it.isFinishing && !it.isDestroyed }
        if (activity != null) { // Only proceed if we have a valid activity
            AppConfig.getInstance()
            // AdRegistration.getInstance receives the app key and the live activity before the
            // network, MRAID version and MRAID policy settings below are applied.
            AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", activity)
            AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        }
    }
}
