/*
 * Registers the app's Android system services, Firebase and Play Services clients, repositories
 * and use cases as Koin singletons. Each `single` block builds its object once, on first request,
 * and later requests get that same instance. Each `get()` inside a block asks Koin for one
 * constructor argument, matched by the parameter's type. Because nothing is built until it is
 * first requested, the order of the lines in this file has no effect. A type with no definition
 * here or in another loaded module fails only when it is first resolved, at runtime rather than at
 * compile time.
 */
package com.talrovan.fuelprice.frontend.control.di

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Vibrator

import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import androidx.work.WorkManager

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.domain.objects.place.CacheDir
import com.talrovan.fuelprice.domain.objects.time.Clock
import com.talrovan.fuelprice.frontend.control.ads.usecase.RequestConsentInfoUpdate
import com.talrovan.fuelprice.frontend.control.ads.usecase.SetAdConsentGiven
import com.talrovan.fuelprice.frontend.control.ads.usecase.SetAdConsentRejected
import com.talrovan.fuelprice.frontend.control.ads.usecase.ShowAdConsentPrivacyOptionsForm
import com.talrovan.fuelprice.frontend.control.ads.usecase.ShowAdConsentPrivacyOptionsFormIfRequired
import com.talrovan.fuelprice.frontend.control.complaint.usecase.PlaceComplaint
import com.talrovan.fuelprice.frontend.control.consumption.usecase.ExportConsumptionData
import com.talrovan.fuelprice.frontend.control.consumption.usecase.ImportConsumptionData
import com.talrovan.fuelprice.frontend.control.consumption.usecase.ReadExportedConsumptionData
import com.talrovan.fuelprice.frontend.control.location.usecase.GetLastKnownLocation
import com.talrovan.fuelprice.frontend.control.place.usecase.GetAutocompleteResultLocation
import com.talrovan.fuelprice.frontend.control.place.usecase.GetAutocompleteResults
import com.talrovan.fuelprice.frontend.control.place.usecase.GetRoute
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.AreNotificationsAllowedAndEnabled
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.CreateNotificationChannel
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.GetInstallationId
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.GetPriceAlarm
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.PausePriceAlarm
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.SavePriceAlarm
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.UpdatePushToken
import com.talrovan.fuelprice.frontend.control.rating.usecase.ResetAppRatingCounter
import com.talrovan.fuelprice.frontend.control.rating.usecase.ShouldShowAppRatingDialog
import com.talrovan.fuelprice.frontend.control.remoteconfig.repository.RemoteConfigRepository
import com.talrovan.fuelprice.frontend.control.remoteconfig.usecase.RefreshRemoteConfig
import com.talrovan.fuelprice.frontend.control.shop.usecase.RedeemCoupon
import com.talrovan.fuelprice.frontend.control.startup.usecase.CleanUpPlaceHistory
import com.talrovan.fuelprice.frontend.control.startup.usecase.GetFirstScreen
import com.talrovan.fuelprice.frontend.control.startup.usecase.RestoreInAppPurchase
import com.talrovan.fuelprice.frontend.control.startup.usecase.ScheduleAndRunStartupTasks
import com.talrovan.fuelprice.frontend.control.station.GetPriceHistory
import com.talrovan.fuelprice.frontend.control.station.usecase.AssociateFavoriteToGroup
import com.talrovan.fuelprice.frontend.control.station.usecase.CalculateDistance
import com.talrovan.fuelprice.frontend.control.station.usecase.ChangeGroupOrder
import com.talrovan.fuelprice.frontend.control.station.usecase.CreateFavoriteGroup
import com.talrovan.fuelprice.frontend.control.station.usecase.DeleteFavoriteGroup
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterAndSortGasStationList
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterGasStationMapMarkers
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterGasStationsFavorite
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterGasStationsMaxDailyPriceChanges
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterGasStationsMaxDistance
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterGasStationsOpenedWholeDay
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterGasStationsPriceChangedLastHour
import com.talrovan.fuelprice.frontend.control.station.usecase.FindBestPrice
import com.talrovan.fuelprice.frontend.control.station.usecase.FindMostRecentPrice
import com.talrovan.fuelprice.frontend.control.station.usecase.FindMostRecentPriceFromHistory
import com.talrovan.fuelprice.frontend.control.station.usecase.GetAmountOfActiveFilters
import com.talrovan.fuelprice.frontend.control.station.usecase.GetColorForPriceGrade
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGasStations
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGasStationsForWidget
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGroupInfos
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFuelUpRecommendation
import com.talrovan.fuelprice.frontend.control.station.usecase.GetGasStation
import com.talrovan.fuelprice.frontend.control.station.usecase.GetGasStationDetails
import com.talrovan.fuelprice.frontend.control.station.usecase.GetGasStations
import com.talrovan.fuelprice.frontend.control.station.usecase.GetGasStationsAlongRoute
import com.talrovan.fuelprice.frontend.control.station.usecase.GetHourlyPriceAverage
import com.talrovan.fuelprice.frontend.control.station.usecase.GetLastSearchMode
import com.talrovan.fuelprice.frontend.control.station.usecase.GetMapMarkers
import com.talrovan.fuelprice.frontend.control.station.usecase.GetMapSearchMode
import com.talrovan.fuelprice.frontend.control.station.usecase.GetPriceGrade
import com.talrovan.fuelprice.frontend.control.station.usecase.IsGasStationAFavorite
import com.talrovan.fuelprice.frontend.control.station.usecase.IsGasStationIgnored
import com.talrovan.fuelprice.frontend.control.station.usecase.MapAndSortGasStations
import com.talrovan.fuelprice.frontend.control.station.usecase.RemoveIgnoredGasStation
import com.talrovan.fuelprice.frontend.control.station.usecase.RenderMapMarker
import com.talrovan.fuelprice.frontend.control.station.usecase.RenderMapMarkers
import com.talrovan.fuelprice.frontend.control.station.usecase.ResetMapMarkerColorRefreshCounter
import com.talrovan.fuelprice.frontend.control.station.usecase.ResetPriceHistoryShowcase
import com.talrovan.fuelprice.frontend.control.station.usecase.SearchForGasStationsAlongRoute
import com.talrovan.fuelprice.frontend.control.station.usecase.SearchForGasStationsAtCoords
import com.talrovan.fuelprice.frontend.control.station.usecase.ShouldShowMapMarkerColorRefreshHint
import com.talrovan.fuelprice.frontend.control.station.usecase.ShouldShowPriceHistoryShowcase
import com.talrovan.fuelprice.frontend.control.station.usecase.SortGasStations
import com.talrovan.fuelprice.frontend.control.station.usecase.SortGasStationsByPreferredOrder
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationFavorite
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationIgnore
import com.talrovan.fuelprice.frontend.control.station.usecase.UpdateGasStationFlags
import com.talrovan.fuelprice.frontend.control.station.widget.FavoriteWidgetDataHandler
import com.talrovan.fuelprice.frontend.control.statistics.usecase.GetPriceHistoryStatistic
import com.talrovan.fuelprice.frontend.control.statistics.usecase.GetStatistics
import com.talrovan.fuelprice.frontend.control.theme.usecase.GetTheme
import com.talrovan.fuelprice.frontend.control.theme.usecase.IsSunUp
import com.talrovan.fuelprice.frontend.control.time.usecase.GetTimeAsFloat
import com.talrovan.fuelprice.frontend.control.tracking.usecase.InitializeTracking
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.talrovan.fuelprice.frontend.control.vibration.usecase.Vibrate
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.DisableWhatsNewScreen
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.ResetWhatsNewScreen
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.ShouldShowWhatsNewScreen
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin registers each definition under the type its lambda returns, so only one definition per
 * type can serve a plain `get()`. `androidContext()` reads the context that was passed when Koin
 * was started, and it throws if none was given.
 */
val controlModule = module {
    // Wraps the application's cache directory, so use cases receive it as a `CacheDir` instead of
    // as a bare `File`.
    single { CacheDir(androidContext().cacheDir) }
    // `getInstance` already returns a shared analytics object for the process, so this single only
    // makes that object available to injection.
    single { FirebaseAnalytics.getInstance(androidContext()) }
    // Built from the application context rather than an activity, so the client can outlive any
    // single screen.
    single { LocationServices.getFusedLocationProviderClient(androidContext()) }
    // Every consumer that asks for `SharedPreferences` gets this same default preferences file, so
    // values written through one use case can be read through another.
    single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // `WorkManager.getInstance(context)` expects WorkManager to have been initialized, either by
    // its default initializer or by the application's own configuration.
    single { WorkManager.getInstance(androidContext()) }
    // These are the application context's `Resources`, so they follow the application's
    // configuration and not that of any one activity.
    single { androidContext().resources }
    single { AppWidgetManager.getInstance(androidContext()) }
    // The compat wrapper lets the notification use cases below check and post notifications
    // through one API across Android versions.
    single { NotificationManagerCompat.from(androidContext()) }

    // domain --> ads
    single { RequestConsentInfoUpdate(get()) }
    // The consent use cases take two to four arguments each, and each is resolved by the type of
    // the matching constructor parameter.
    single { SetAdConsentGiven(get(), get()) }
    single { SetAdConsentRejected(get(), get()) }
    single { ShowAdConsentPrivacyOptionsForm(get(), get(), get(), get()) }
    single { ShowAdConsentPrivacyOptionsFormIfRequired(get(), get(), get(), get()) }

    // domain
    single { GetLastKnownLocation(androidContext(), get()) }
    // The `as Vibrator` cast fixes the type of this definition. Without it the lambda would return
    // `Any?`, and a request for `Vibrator` would not find it.
    single { androidContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    single { Vibrate(get(), get()) }
    // Has no dependencies; every use case that takes a `Clock` shares this one instance.
    single { Clock() }
    single { GetTheme(get(), get(), get()) }
    single { GetTimeAsFloat(get()) }
    // A single shared HTTP service object, so all backend calls from the use cases go through the
    // same instance.
    single { HttpService(get()) }
    single { IsSunUp() }
    // One repository instance for the whole app, so every use case that depends on it shares its
    // state.
    single { PreferencesRepository(get()) }
    single { RemoteConfigRepository(get()) }

    // domain --> complaints
    single { PlaceComplaint(get(), get()) }

    // domain --> consumption
    single { ExportConsumptionData(get(), get(), get()) }
    // Reading exported consumption data is registered separately from importing it, and the import
    // use case takes two arguments.
    single { ReadExportedConsumptionData(get()) }
    single { ImportConsumptionData(get(), get()) }

    // domain --> place
    single { GetAutocompleteResultLocation(get(), get(), get()) }
    single { GetAutocompleteResults(get(), get(), get()) }
    // Routing takes three injected arguments, resolved by type like the place autocomplete use
    // cases above.
    single { GetRoute(get(), get(), get()) }

    // domain --> rating
    single { ResetAppRatingCounter(get()) }
    // The dialog check and the counter reset above receive their dependencies separately, and each
    // instance is built on its first use.
    single { ShouldShowAppRatingDialog(get(), get()) }

    // domain --> remote config
    single { RefreshRemoteConfig(get()) }

    // domain --> shop
    single { RedeemCoupon(get(), get(), get(), get()) }

    // domain --> startup tasks
    single { ScheduleAndRunStartupTasks(get(), get(), get(), get(), get(), get(), get()) }
    single { CleanUpPlaceHistory(get()) }
    single { GetFirstScreen(get(), get(), get()) }
    // Restoring a purchase takes two injected arguments.
    single { RestoreInAppPurchase(get(), get()) }

    // Declared between the startup and map groups. Its position has no effect, because resolution
    // waits for the first request.
    single { GetGasStationsAlongRoute(get(), get(), get(), get(), get()) }

    // domain --> map
    single { RenderMapMarkers(get(), get(), get()) }
    // Receives the application context, so marker rendering does not hold on to any activity.
    single { RenderMapMarker(androidContext(), get()) }
    // Has no dependencies, so a single shared instance can serve both the list code and the map
    // code.
    single { CalculateDistance() }
    single { ResetMapMarkerColorRefreshCounter(get()) }
    single { ShouldShowMapMarkerColorRefreshHint(get()) }

    // domain --> station
    single {
        // Takes seven arguments. Some of them are likely the separate filter and sort singletons
        // registered below, but Koin matches each argument only by the parameter's type, not by
        // its name.
        FilterAndSortGasStationList(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The map-marker filter takes four injected arguments.
    single { FilterGasStationMapMarkers(get(), get(), get(), get()) }
    single { FilterGasStationsFavorite(get()) }
    single { FilterGasStationsMaxDistance(get()) }
    single { FilterGasStationsOpenedWholeDay(get()) }
    single { FilterGasStationsPriceChangedLastHour(get()) }
    single { FilterGasStationsMaxDailyPriceChanges(get()) }
    single { FindBestPrice(get()) }
    // Has no constructor dependencies, while the history-based variant on the next line needs one.
    single { FindMostRecentPrice() }
    single { FindMostRecentPriceFromHistory(get()) }
    single { GetAmountOfActiveFilters(get()) }
    // Price grade colouring and grading are both dependency-free singletons.
    single { GetColorForPriceGrade() }
    // Takes ten arguments, the most in this module. Every one of them must have a definition
    // somewhere in the loaded modules, or the first request for favorites fails.
    single { GetFavoriteGasStations(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { GetFuelUpRecommendation(get(), get()) }
    single { GetGasStation(get(), get(), get(), get(), get()) }
    single { GetGasStationDetails(get(), get(), get(), get(), get(), get()) }
    // The general station query takes four arguments.
    single { GetGasStations(get(), get(), get(), get()) }
    single { GetHourlyPriceAverage(get(), get(), get(), get(), get()) }
    single { GetLastSearchMode(get()) }
    single { GetMapMarkers(get(), get(), get()) }
    single { GetMapSearchMode(get(), get()) }
    single { GetPriceGrade() }
    // Imported from the `station` package rather than `station.usecase`, which is why its import
    // line stands apart from the others.
    single { GetPriceHistory(get(), get(), get(), get()) }
    single { IsGasStationAFavorite(get()) }
    single { IsGasStationIgnored(get()) }
    // Mapping and sorting take three injected arguments.
    single { MapAndSortGasStations(get(), get(), get()) }
    single { RemoveIgnoredGasStation(get()) }
    single { ResetPriceHistoryShowcase(get()) }
    single { SearchForGasStationsAlongRoute(get(), get(), get()) }
    single { SearchForGasStationsAtCoords(get(), get(), get()) }
    single { ShouldShowPriceHistoryShowcase(get()) }
    // Has no dependencies; sorting by preferred order on the next line adds two.
    single { SortGasStations() }
    single { SortGasStationsByPreferredOrder(get(), get()) }
    single { ToggleGasStationFavorite(get()) }
    single { ToggleGasStationIgnore(get()) }
    // Updating station flags takes two arguments.
    single { UpdateGasStationFlags(get(), get()) }

    // domain --> favorites
    single { CreateFavoriteGroup(get()) }
    // The favorite group use cases take one or two arguments each.
    single { AssociateFavoriteToGroup(get()) }
    single { ChangeGroupOrder(get()) }
    single { DeleteFavoriteGroup(get(), get()) }
    single { GetFavoriteGroupInfos(get(), get()) }

    // domain --> statistics
    single { GetPriceHistoryStatistic(get(), get()) }
    // Statistics take four injected arguments.
    single { GetStatistics(get(), get(), get(), get()) }

    // domain --> tracking
    single { InitializeTracking(get(), get()) }
    // Event and exception tracking each take two arguments, and those arguments are resolved when
    // each use case is first requested.
    single { TrackEvent(get(), get()) }
    single { TrackException(get(), get()) }

    // `getInstance()` needs no context. This definition appears after the tracking use cases,
    // which is allowed because resolution is lazy.
    single { FirebaseCrashlytics.getInstance() }

    // domain --> widget
    single { FavoriteWidgetDataHandler(get(), get(), get()) }
    // Takes eight arguments, each resolved by the type of its position in the constructor.
    single {
        GetFavoriteGasStationsForWidget(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // domain --> whats new screen
    single { DisableWhatsNewScreen(get()) }
    // Resetting and disabling the what's-new screen each take a single dependency.
    single { ResetWhatsNewScreen(get()) }
    // The what's-new check reads its one dependency.
    single { ShouldShowWhatsNewScreen(get()) }

    // domain --> price alarm
    single { GetInstallationId(get()) }
    // Reading a price alarm takes six injected arguments.
    single { GetPriceAlarm(get(), get(), get(), get(), get(), get()) }
    single { SavePriceAlarm(get(), get(), get(), get()) }
    // Updating the push token takes five arguments.
    single { UpdatePushToken(get(), get(), get(), get(), get()) }
    // The notification check takes one argument. Creating the channel, two lines below, takes two,
    // and each is built on its first request.
    single { AreNotificationsAllowedAndEnabled(get()) }
    single { PausePriceAlarm(get(), get(), get(), get()) }
    // Creating the notification channel takes two injected arguments.
    single { CreateNotificationChannel(get(), get()) }
}
