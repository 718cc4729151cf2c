/*
 * Implements AdService by forwarding every method to a single MaxAdController held in delegate,
 * passing arguments and return values through unchanged. No state or logic lives here, so the
 * order of calls (for example init before loadBanner or showBanner) and the lifecycle hooks
 * onCreate, onPause, onResume and onDestroy follow whatever the controller expects.
 */
package app.banner

import ad.listeners.MaxAdController
import ads.AdService
import ads.setup.AdSdkInitializer
import android.content.Context
import android.widget.FrameLayout
import app.ads3.AdCallback
import app.ads3.AdListener

/**
 * [AdService] 的实现，全部委托给 [MaxAdController]。
 */
class BannerAds : AdService {

    /**
     * Built once per BannerAds instance, and apply assigns a fresh AdSdkInitializer to adState
     * before the controller is published, so every forwarded call below sees adState already set.
     */
    val delegate = MaxAdController().apply {
        adState = AdSdkInitializer()
    }

    override fun init(context: Context) = delegate.init(context)
    override fun setUserId(userIdentifier: String) = delegate.setUserId(userIdentifier)
    override fun loadBanner(adIndex: Int) = delegate.loadBanner(adIndex)
    override fun showBanner(bannerContainer: FrameLayout) =
        delegate.showBanner(bannerContainer)

    override fun hideBanner(adIndex: Int) = delegate.hideBanner(adIndex)
    override fun refresh() = delegate.refresh()
    override fun onPause() = delegate.onPause()
    override fun onResume() = delegate.onResume()
    override fun onDestroy() = delegate.onDestroy()
    override fun isEnabled(adIndex: Int): Boolean = delegate.isEnabled(adIndex)
    override fun onCreate() = delegate.onCreate()
    override fun isLoaded(adIndex: Int): Boolean = delegate.isLoaded(adIndex)
    override fun isInitialized(): Boolean = delegate.isInitialized()
    override fun isShowing(): Boolean = delegate.isShowing()
    override fun addListener(listener: AdListener) = delegate.addListener(listener)
    override fun removeListener(listener: AdListener) = delegate.removeListener(listener)
    override fun addCallback(listener: AdCallback) = delegate.addCallback(listener)
    override fun removeCallback(listener: AdCallback) = delegate.removeCallback(listener)
}
