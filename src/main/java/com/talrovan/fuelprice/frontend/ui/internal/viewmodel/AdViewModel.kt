/*
 * Drives ad display for an activity from a preferences flag and a consent flow. onCreate starts
 * the consent form unless ads are disabled. Once consent allows ads, the Mobile Ads SDK is
 * initialized and loadAd fires so the view can load an ad. onResume checks the same flag and fires
 * hideAdView when ads are off.
 */
package com.talrovan.fuelprice.frontend.ui.internal.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.ads.PrivacyFormListener
import com.talrovan.fuelprice.frontend.control.ads.usecase.ShowAdConsentPrivacyOptionsFormIfRequired
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.atomic.AtomicBoolean

class AdViewModel(
	private val preferencesRepository: PreferencesRepository,
	private val showAdConsentPrivacyOptionsFormIfRequired: ShowAdConsentPrivacyOptionsFormIfRequired,
	private val trackException: TrackException,
) : ViewModel() {

	val loadAd = SingleLiveEvent()
	val hideAdView = SingleLiveEvent()

	/**
	 * Guards the SDK initialize call so it runs at most once for this view model.
	 */
	private val isMobileAdsInitializeCalled = AtomicBoolean(false)

	fun onCreate(activity: Activity) {
		if (!areAdsDisabled()) {
			loadAndShowConsentFormIfRequired(activity)
		}
	}

	fun onResume() {
		if (areAdsDisabled()) {
			hideAdView.send()
		}
	}

	private fun loadAndShowConsentFormIfRequired(activity: Activity) {
		showAdConsentPrivacyOptionsFormIfRequired(activity, object : PrivacyFormListener {
			override fun onFormLoading() = super.onFormLoading()

			override fun onAdsCanBeShown() {
				initializeMobileAdsSdk(activity)
				// Sent even when initialization threw, because that exception is only tracked.
				loadAd.send()
			}

			// A rejection sends no event, so no ad is loaded.
			override fun onAdsRejected() = Unit
		})
	}

	private fun initializeMobileAdsSdk(context: Context) {
		// getAndSet flips the flag atomically, so only the first caller goes on to initialize.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return
		}

		try {
			MobileAds.initialize(context)
		} catch (exception: Exception) {
			trackException(exception)
		}
	}

	private fun areAdsDisabled() = preferencesRepository.areAdsDisabled()
}
