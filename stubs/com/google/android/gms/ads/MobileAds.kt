// Stand-in for the Google Mobile Ads SDK (needs Google's ad servers): no ad ever loads; every load with an ad listener
// reports a no-fill error to the ad listener on the main thread, as the SDK does when nothing is served.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) = Unit
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String, val domain: String)

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) = Unit
    open fun onAdImpression() = Unit
    open fun onAdClicked() = Unit
    open fun onAdOpened() = Unit
    open fun onAdLoaded() = Unit
}

private fun reportNoFill(listener: AdListener?) {
    if (listener != null) {
        Handler(Looper.getMainLooper()).post { listener.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads")) }
    }
}

class AdLoader private constructor(private val adListener: AdListener?) {

    fun loadAd(request: AdRequest) = reportNoFill(adListener)

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(adListener)
    }
}

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Does nothing here; the SDK's AdView reports to its ad listener, which this stub cannot take.
     */
    fun loadAd(request: AdRequest) = Unit
}
