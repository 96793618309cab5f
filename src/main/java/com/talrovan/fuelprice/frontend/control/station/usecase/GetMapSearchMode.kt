/*
 * Chooses where the map should search when it opens. A saved place search is restored from its
 * stored coordinates; otherwise the device's last known location is used, and MapNoSearch is
 * returned when neither is available. The preference reads and the location lookup run on the IO
 * dispatcher.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.frontend.control.location.usecase.GetLastKnownLocation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.MapLocationSearch
import com.talrovan.fuelprice.frontend.control.station.MapNoSearch
import com.talrovan.fuelprice.frontend.control.station.MapSearchModeResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMapSearchMode(
	private val preferencesRepository: PreferencesRepository,
	private val getLastKnownLocation: GetLastKnownLocation
) {
	suspend operator fun invoke(): MapSearchModeResults = withContext(Dispatchers.IO) {
		val lastSearchMode = preferencesRepository.getLastSearchMode()
		if (lastSearchMode == SearchMode.PLACE) {
			val location = Location(
				latitude = preferencesRepository.getLastSearchLat(),
				longitude = preferencesRepository.getLastSearchLng()
			)
			MapLocationSearch(location)
		} else {
			// Any search mode other than PLACE falls through to here, so the saved coordinates are
			// ignored.
			val lastKnownLocation = getLastKnownLocation()
			if (lastKnownLocation != null) {
				MapLocationSearch(lastKnownLocation)
			} else {
				MapNoSearch
			}
		}
	}
}
