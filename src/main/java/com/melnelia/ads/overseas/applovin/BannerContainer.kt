package com.melnelia.ads.overseas.applovin

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.ads3.BannerAdConfig
import app.core.MultiRoleHolder
import app.tasks2.TaskRunnable
import ad.listeners.BannerAdListener
import ad.listeners.BannerHolder

class BannerContainer {

    @SuppressLint("ViewConstructor")
    class RealAdsContainer constructor(
        private val holder: MultiRoleHolder<BannerHolder?, BannerAdConfig?>,
        context: ComponentActivity
    ) : FrameLayout(context) {

        init {
            isClickable = false
            isFocusable = false
            setBackgroundColor(0)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            BannerAdListener.bannerConfig = holder.second
            holder.first?.adView?.let {
                // The ad view goes to a task run 500 ms after attachment.
                postDelayed(TaskRunnable(it, 17), 500)
            }
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // Detaching clears the shared config, hides the ad and stops its auto refresh.
            BannerAdListener.bannerConfig = null
            holder.first?.adView?.let {
                it.visibility = INVISIBLE
                it.stopAutoRefresh()
            }
        }
    }
}
