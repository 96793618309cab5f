/*
 * Declares the control layer's dependency-injection wiring as a Koin module body: a lambda with a
 * Module receiver that, once applied to a Module, registers one singleton definition per listed
 * type. The registered types range from Android and Google platform objects (resources, shared
 * preferences, analytics, fused location) through app services to the repositories behind
 * individual screens. Each registration hands construction to a separately named definition
 * function, so the work of building each object lives in those functions and not here. Creating
 * this value builds nothing; with Koin's default single behaviour, an instance is created only
 * when its type is first resolved.
 */
package com.talrovan.fuelprice.frontend.control.internal

import android.content.SharedPreferences
import android.content.res.Resources
import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.domain.objects.place.CacheDir
import com.talrovan.fuelprice.domain.objects.time.Clock
import com.talrovan.fuelprice.frontend.control.repositories.complaint.ComplaintRepository
import com.talrovan.fuelprice.frontend.control.repositories.consumption.ConsumptionRepository
import com.talrovan.fuelprice.frontend.control.repositories.place.PlaceHistoryRepository
import com.talrovan.fuelprice.frontend.control.repositories.place.SearchPlaceRepository
import com.talrovan.fuelprice.frontend.control.repositories.place.SearchRouteRepository
import com.talrovan.fuelprice.frontend.control.repositories.setup.SetupGDPRRepository
import com.talrovan.fuelprice.frontend.control.repositories.setup.SetupRepository
import com.talrovan.fuelprice.frontend.control.repositories.shop.ShopRepository
import com.talrovan.fuelprice.frontend.control.repositories.splash.SplashRepository
import com.talrovan.fuelprice.frontend.control.repositories.station.detail.GasStationDetailRepository
import com.talrovan.fuelprice.frontend.control.repositories.station.favorite.GasStationFavoriteRepository
import com.talrovan.fuelprice.frontend.control.repositories.station.history.PriceHistoryDetailRepository
import com.talrovan.fuelprice.frontend.control.repositories.station.list.GasStationListRepository
import com.talrovan.fuelprice.frontend.control.repositories.station.map.GasStationMapRepository
import com.talrovan.fuelprice.frontend.control.services.AppRatingService
import com.talrovan.fuelprice.frontend.control.services.CachingService
import com.talrovan.fuelprice.frontend.control.services.FeatureService
import com.talrovan.fuelprice.frontend.control.services.ImagePostProcessingService
import com.talrovan.fuelprice.frontend.control.services.ImageService
import com.talrovan.fuelprice.frontend.control.services.LastKnownLocationService
import com.talrovan.fuelprice.frontend.control.services.MapMarkerService
import com.talrovan.fuelprice.frontend.control.services.PlaceHistoryService
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService
import com.talrovan.fuelprice.frontend.control.services.SearchRouteService
import com.talrovan.fuelprice.frontend.control.services.ShowcaseService
import com.talrovan.fuelprice.frontend.control.services.StartupService
import com.talrovan.fuelprice.frontend.control.services.SunriseService
import com.talrovan.fuelprice.frontend.control.services.ThemeService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.VibrationService
import com.talrovan.fuelprice.frontend.control.services.WhatsNewService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationFavoriteService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import com.talrovan.fuelprice.frontend.control.services.station.PriceHistoryService
import com.talrovan.fuelprice.frontend.control.services.station.RouteGasStationService
import com.talrovan.fuelprice.frontend.control.services.station.priceaverage.PriceAverageService
import com.talrovan.fuelprice.frontend.control.services.station.recommendation.FuelUpRecommendationService
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.module.Module

/**
 * The type Module.() -> Unit is the shape Koin's module builder accepts, so this value can be
 * passed to module { } or invoked on an existing Module. The type argument on each single binds
 * the instance to that type, so a lookup by that type finds it even if the definition function
 * builds a subtype. The lambda argument it is the parameters holder of the resolving call; since
 * every entry is a singleton, only the first resolution's parameters reach the definition
 * function, and later lookups get the cached instance. The order of these lines does not set
 * creation order; that follows the order in which types are first requested.
 */
val controlModule: Module.() -> Unit = {
    single<Resources> { resourcesDefinition(it) }
    single<CacheDir> { cacheDirDefinition(it) }
    single<SharedPreferences> { sharedPreferencesDefinition(it) }
    single<FirebaseAnalytics> { firebaseAnalyticsDefinition(it) }
    single<FusedLocationProviderClient> { fusedLocationProviderClientDefinition(it) }
    single<Clock> { clockDefinition(it) }
    single<AppRatingService> { appRatingServiceDefinition(it) }
    single<ExceptionService> { exceptionServiceDefinition(it) }
    single<FeatureService> { featureServiceDefinition(it) }
    single<HttpService> { httpServiceDefinition(it) }
    single<LastKnownLocationService> { lastKnownLocationServiceDefinition(it) }
    single<PreferencesService> { preferencesServiceDefinition(it) }
    single<RemoteConfigService> { remoteConfigServiceDefinition(it) }
    single<SunriseService> { sunriseServiceDefinition(it) }
    single<ShowcaseService> { showcaseServiceDefinition(it) }
    single<TrackingService> { trackingServiceDefinition(it) }
    single<ThemeService> { themeServiceDefinition(it) }
    single<VibrationService> { vibrationServiceDefinition(it) }
    single<ComplaintRepository> { complaintRepositoryDefinition(it) }
    single<ConsumptionRepository> { consumptionRepositoryDefinition(it) }
    single<ImageService> { imageServiceDefinition(it) }
    single<CachingService> { cachingServiceDefinition(it) }
    single<ImagePostProcessingService> { imagePostProcessingServiceDefinition(it) }
    single<PlaceHistoryService> { placeHistoryServiceDefinition(it) }
    single<SearchPlaceRepository> { searchPlaceRepositoryDefinition(it) }
    single<SearchRouteRepository> { searchRouteRepositoryDefinition(it) }
    single<PlaceHistoryRepository> { placeHistoryRepositoryDefinition(it) }
    single<SearchRouteService> { searchRouteServiceDefinition(it) }
    single<SetupRepository> { setupRepositoryDefinition(it) }
    single<SetupGDPRRepository> { setupGDPRRepositoryDefinition(it) }
    single<ShopRepository> { shopRepositoryDefinition(it) }
    single<StartupService> { startupServiceDefinition(it) }
    single<SplashRepository> { splashRepositoryDefinition(it) }
    single<RouteGasStationService> { routeGasStationServiceDefinition(it) }
    single<GasStationService> { gasStationServiceDefinition(it) }
    single<GasStationMapRepository> { gasStationMapRepositoryDefinition(it) }
    single<GasStationListRepository> { gasStationListRepositoryDefinition(it) }
    single<MapMarkerService> { mapMarkerServiceDefinition(it) }
    single<GasStationFavoriteService> { gasStationFavoriteServiceDefinition(it) }
    single<GasStationFavoriteRepository> { gasStationFavoriteRepositoryDefinition(it) }
    single<GasStationDetailRepository> { gasStationDetailRepositoryDefinition(it) }
    single<FuelUpRecommendationService> { fuelUpRecommendationServiceDefinition(it) }
    single<PriceAverageService> { priceAverageServiceDefinition(it) }
    single<PriceHistoryService> { priceHistoryServiceDefinition(it) }
    single<PriceHistoryDetailRepository> { priceHistoryDetailRepositoryDefinition(it) }
    single<WhatsNewService> { whatsNewServiceDefinition(it) }
}
