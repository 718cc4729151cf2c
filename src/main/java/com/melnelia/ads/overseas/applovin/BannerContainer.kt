package com.melnelia.ads.overseas.applovin

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.ads3.BannerAdConfig
import ad.listeners.BannerAdListener
import ad.listeners.BannerHolder

class BannerContainer {

    @SuppressLint("ViewConstructor")
    class RealAdsContainer constructor(
        private val holder: Pair<BannerHolder?, BannerAdConfig?>,
        context: ComponentActivity
    ) : FrameLayout(context) {

        // 500 ms after attachment the ad view shows and starts its auto refresh.
        private val showAd = Runnable {
            holder.first?.adView?.let { it.visibility = VISIBLE; it.startAutoRefresh() }
        }

        init {
            isClickable = false
            isFocusable = false
            setBackgroundColor(0)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            BannerAdListener.bannerConfig = holder.second
            if (holder.first?.adView != null) postDelayed(showAd, 500)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // Detaching drops a show still pending, clears the shared config, hides the ad and
            // stops its auto refresh.
            removeCallbacks(showAd)
            BannerAdListener.bannerConfig = null
            holder.first?.adView?.let {
                it.visibility = INVISIBLE
                it.stopAutoRefresh()
            }
        }
    }
}
