/*
 * Shows a Google Mobile Ads native ad inside a list row. bind inflates a fresh ad layout, fills it
 * through displayNativeAd, and swaps it into the row's frame, so a recycled holder keeps no views
 * from an earlier ad. displayNativeAd first registers the asset views on the NativeAdView. It then
 * fills each optional asset and hides the view of any asset the ad lacks. It hands the ad to the
 * view only at the end.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.talrovan.fuelprice.frontend.ui.databinding.AdsNativeGasStationListBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderGasStationNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd

import unnamed.setVisible

class GasStationNativeAdViewHolder(private val viewBinding: ViewHolderGasStationNativeAdBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(nativeAd: NativeAd) {
        val layoutInflater = LayoutInflater.from(context)
        val frameLayout = viewBinding.frameLayoutNativeAd
        // Drops the previous ad layout; without this, each rebind would stack another ad view in
        // the frame.
        frameLayout.removeAllViews()
        val ad = AdsNativeGasStationListBinding.inflate(layoutInflater)
        displayNativeAd(nativeAd, ad)
        frameLayout.addView(ad.root)
    }

    private fun displayNativeAd(nativeAd: NativeAd, adViewBinding: AdsNativeGasStationListBinding) {
        val nativeAdView = adViewBinding.root

        nativeAdView.callToActionView = adViewBinding.adCallToAction
        nativeAdView.headlineView = adViewBinding.adHeadline
        nativeAdView.iconView = adViewBinding.adAppIcon
        nativeAdView.advertiserView = adViewBinding.adAdvertiser

        adViewBinding.adHeadline.text = nativeAd.headline

        val body = nativeAd.body
        adViewBinding.adText.run {
            adViewBinding.adText.setVisible(body != null)
            text = body
        }

        val icon = nativeAd.icon
        adViewBinding.adAppIcon.run {
            setVisible(icon != null)
            // Clears any tint from the layout so the ad icon shows in its own colors.
            imageTintList = null
            adViewBinding.adAppIcon.setImageDrawable(icon?.drawable)
        }

        val advertiser = nativeAd.advertiser
        adViewBinding.adAdvertiser.run {
            setVisible(advertiser != null)
            text = advertiser
        }

        val cta = nativeAd.callToAction
        adViewBinding.adCallToAction.run {
            setVisible(cta != null)
            text = cta
        }

        // Called after the asset views are assigned and filled, so the ad is bound to the finished
        // views.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Taken from the row view on each access instead of being stored in the holder.
     */
    private val context: Context get() = itemView.context
}
