/*
 * Wraps a LoadAdError in a RuntimeException whose message carries its code and text.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import com.google.android.gms.ads.LoadAdError

class NativeAdLoadingError(val error: LoadAdError) :
    RuntimeException("Failed to load native ad. Code = ${error.code}, Message = ${error.message}") {
}
