/*
 * Registers with Koin how each screen's ViewModel and two app-wide UI services are built. Every
 * constructor argument comes from get(), which Koin resolves by the parameter's declared type at
 * the moment the object is requested, so nothing is constructed when the module is declared. These
 * definitions take effect only after the module is loaded into a Koin application together with
 * modules that supply the repositories, use cases and Context they ask for. Because resolution is
 * lazy, a type that no module defines fails at runtime when a screen first asks for its ViewModel,
 * not at startup.
 */
package com.talrovan.fuelprice.frontend.ui.internal.di

import com.talrovan.fuelprice.domain.objects.config.AppInfo
import com.talrovan.fuelprice.frontend.control.station.widget.WidgetUpdateIntentSender
import com.talrovan.fuelprice.frontend.ui.about.viewmodel.AboutViewModel
import com.talrovan.fuelprice.frontend.ui.complaint.viewmodel.ComplaintViewModel
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.CalculateConsumptionViewModel
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionCalculatorViewModel
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionDataExportViewModel
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionDataImportViewModel
import com.talrovan.fuelprice.frontend.ui.internal.AppInfoFactory
import com.talrovan.fuelprice.frontend.ui.internal.debug.DebugViewModel
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.AdViewModel
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ThemeViewModel
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PausePriceAlarmNotificationsViewModel
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PriceAlarmSettingsViewModel
import com.talrovan.fuelprice.frontend.ui.search.viewmodel.SearchPlaceViewModel
import com.talrovan.fuelprice.frontend.ui.search.viewmodel.SearchRouteViewModel
import com.talrovan.fuelprice.frontend.ui.settings.viewmodel.SettingsViewModel
import com.talrovan.fuelprice.frontend.ui.setup.viewmodel.SetupGDPRViewModel
import com.talrovan.fuelprice.frontend.ui.setup.viewmodel.SetupViewModel
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByCouponViewModel
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.ShopViewModel
import com.talrovan.fuelprice.frontend.ui.splash.viewmodel.SplashViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.MainViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.NoSearchResultsViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite.FavoriteGroupEditViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite.GasStationFavoriteViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.FilterBottomSheetViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.GasStationListViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.map.GasStationMapViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.pricehistory.PriceHistoryDetailViewModel
import com.talrovan.fuelprice.frontend.ui.statistics.viewmodel.StatisticsViewModel
import com.talrovan.fuelprice.frontend.ui.whatsnew.viewmodel.WhatsNewViewModel
import com.talrovan.fuelprice.frontend.ui.widget.view.FavoritesWidgetWidgetUpdateIntentSender
import com.talrovan.fuelprice.frontend.ui.widget.viewmodel.FavoritesWidgetConfigurationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Definition order inside this block does not matter, because each lambda runs only on demand. A
 * ViewModel listed earlier may therefore depend on a singleton listed later, such as the AppInfo
 * or widget sender below.
 */
val uiModule: Module = module {

    // Koin hands viewModel definitions to Android's ViewModelStore. Each owning activity, fragment
    // or navigation entry gets one instance, which survives configuration changes and is cleared
    // with that owner; a different owner gets a fresh instance.
    viewModel {
        AdViewModel(
            preferencesRepository = get(),
            showAdConsentPrivacyOptionsFormIfRequired = get(),
            trackException = get(),
        )
    }

    viewModel {
        ThemeViewModel(
            getTheme = get(),
        )
    }

    viewModel {
        AboutViewModel(
            trackEvent = get(),
        )
    }

    viewModel {
        ComplaintViewModel(
            complaintRepository = get(),
            trackException = get(),
        )
    }

    viewModel {
        ConsumptionCalculatorViewModel(
            consumptionDatabase = get(),
            vibrate = get(),
            trackEvent = get(),
        )
    }

    viewModel {
        CalculateConsumptionViewModel(
            consumptionDatabase = get(),
            trackEvent = get(),
        )
    }

    viewModel {
        // applicationContext resolves to whatever Context the loaded modules register. get() does
        // not create one, so a graph without a Context definition makes this ViewModel fail on
        // creation.
        ConsumptionDataExportViewModel(
            trackException = get(),
            exportConsumptionData = get(),
            applicationContext = get(),
        )
    }

    viewModel {
        ConsumptionDataImportViewModel(
            trackException = get(),
            importConsumptionData = get(),
            readExportedConsumptionData = get(),
        )
    }

    viewModel {
        StatisticsViewModel(
            getStatistics = get(),
            preferencesRepository = get(),
            getPriceHistoryStatistic = get(),
            vibrate = get(),
            trackEvent = get(),
        )
    }

    viewModel {
        SearchPlaceViewModel(
            placeHistoryDatabase = get(),
            getAutocompleteResultLocation = get(),
            getAutocompleteResults = get(),
            remoteConfigRepository = get(),
            trackEvent = get(),
        )
    }

    viewModel {
        SearchRouteViewModel(
            placeHistoryDatabase = get(),
            getRoute = get(),
            trackEvent = get(),
            getTheme = get(),
        )
    }

    viewModel {
        // SettingsViewModel and SetupGDPRViewModel both take initializeTracking. Whether they
        // receive the same object depends on how that type's own definition is declared, because
        // get() only forwards to it.
        SettingsViewModel(
            preferencesRepository = get(),
            initializeTracking = get(),
            trackEvent = get(),
            consumptionDatabase = get(),
            showAdConsentPrivacyOptionsForm = get(),
        )
    }

    viewModel {
        DebugViewModel(
            consumptionDatabase = get(),
            preferencesRepository = get(),
            resetWhatsNewScreen = get(),
            resetAppRatingCounter = get(),
            resetMapMarkerColorRefreshCounter = get(),
            resetPriceHistoryShowcase = get(),
            showAdConsentPrivacyOptionsForm = get(),
            showAdConsentPrivacyOptionsFormIfRequired = get(),
        )
    }

    viewModel {
        SetupViewModel(
            preferencesRepository = get(),
        )
    }

    viewModel {
        SetupGDPRViewModel(
            preferencesRepository = get(),
            initializeTracking = get(),
        )
    }

    viewModel {
        ShopViewModel(
            googlePlayIABBackend = get(),
            preferencesRepository = get(),
            trackEvent = get(),
        )
    }

    viewModel {
        RemoveAdsByCouponViewModel(
            redeemCoupon = get(),
        )
    }

    viewModel {
        SplashViewModel(
            getFirstScreen = get(),
            scheduleAndRunStartupTasks = get(),
        )
    }

    viewModel {
        MainViewModel(
            preferencesRepository = get(),
            shouldShowAppRatingDialog = get(),
            trackEvent = get(),
            getTheme = get(),
        )
    }

    viewModel {
        // GasStationListViewModel has the widest dependency set here, twelve arguments. All of
        // them must resolve, so dropping any of these types from the graph makes the list screen
        // fail the first time it opens.
        GasStationListViewModel(
            applicationContext = get(),
            preferencesRepository = get(),
            searchForGasStationsAlongRoute = get(),
            getAmountOfActiveFilters = get(),
            toggleGasStationFavorite = get(),
            toggleGasStationIgnore = get(),
            remoteConfigRepository = get(),
            getLastSearchMode = get(),
            trackEvent = get(),
            searchForGasStationsAtCoords = get(),
            updateGasStationFlags = get(),
            filterAndSortGasStationList = get(),
        )
    }

    viewModel {
        FilterBottomSheetViewModel(
            filterAndSortGasStationList = get(),
            preferencesRepository = get(),
        )
    }

    viewModel {
        GasStationFavoriteViewModel(
            preferencesRepository = get(),
            getFavoriteGasStations = get(),
            toggleGasStationFavorite = get(),
            updateGasStationFlags = get(),
            createFavoriteGroup = get(),
            applicationContext = get(),
            sortGasStations = get(),
            associateFavoriteToGroup = get(),
            changeGroupOrder = get(),
            trackEvent = get(),
        )
    }

    viewModel {
        NoSearchResultsViewModel(
            preferencesRepository = get(),
        )
    }

    viewModel {
        FavoriteGroupEditViewModel(
            favoriteGroupDatabase = get(),
            deleteFavoriteGroup = get(),
        )
    }

    viewModel {
        GasStationMapViewModel(
            getMapMarkers = get(),
            trackEvent = get(),
            getTheme = get(),
            getMapSearchMode = get(),
            getAmountOfActiveFilters = get(),
            filterGasStationMapMarkers = get(),
            calculateDistance = get(),
            shouldShowMapMarkerColorRefreshHint = get(),
        )
    }

    viewModel {
        GasStationDetailViewModel(
            vibrate = get(),
            getGasStationDetails = get(),
            getPriceHistory = get(),
            removeIgnoredGasStation = get(),
            toggleGasStationFavorite = get(),
            trackEvent = get(),
            preferencesRepository = get(),
            shouldShowPriceHistoryShowcase = get(),
            findMostRecentPriceFromHistory = get(),
            getTimeAsFloat = get(),
            getTheme = get(),
        )
    }

    viewModel {
        // PriceHistoryDetailViewModel and GasStationDetailViewModel both request getPriceHistory
        // through the same type lookup. Changing that dependency's definition therefore affects
        // both screens at once.
        PriceHistoryDetailViewModel(
            getPriceHistory = get(),
            trackEvent = get(),
            preferencesRepository = get(),
            vibrate = get(),
        )
    }

    // single keeps one AppInfo per Koin context. AppInfoFactory.create() builds it on the first
    // request, and every later consumer reuses that same object.
    single<AppInfo> {
        AppInfoFactory.create()
    }

    // The type argument binds this singleton only to the WidgetUpdateIntentSender interface. Code
    // that asks for FavoritesWidgetWidgetUpdateIntentSender by its concrete type finds no
    // definition, while swapping the implementation needs a change only here.
    single<WidgetUpdateIntentSender> {
        FavoritesWidgetWidgetUpdateIntentSender(
            applicationContext = get(),
        )
    }

    // The widget configuration screen is a viewModel, so it follows its owner's lifecycle. The
    // intent sender above, by contrast, is one shared instance for the whole Koin context.
    viewModel {
        FavoritesWidgetConfigurationViewModel(
            getFavoriteGroupInfos = get(),
            preferencesRepository = get(),
            favoriteWidgetDataHandler = get(),
        )
    }

    viewModel {
        WhatsNewViewModel(
            disableWhatsNewScreen = get(),
        )
    }

    viewModel {
        PriceAlarmSettingsViewModel(
            getPriceAlarm = get(),
            savePriceAlarm = get(),
            sortGasStations = get(),
            preferencesRepository = get(),
            areNotificationsAllowedAndEnabled = get(),
            trackException = get(),
        )
    }

    viewModel {
        // notificationManagerCompat must also exist as a definition in a loaded module, because
        // get() never instantiates a class on its own. If it is missing, Koin throws as soon as
        // this ViewModel is requested.
        PausePriceAlarmNotificationsViewModel(
            pausePriceAlarm = get(),
            notificationManagerCompat = get(),
        )
    }
}
