/*
 * Registers the app's data sources as Koin singletons, each created lazily on first lookup and
 * then shared by every consumer. The Room database is built first in the list, and the database
 * wrappers below resolve their constructor argument from the same container. The API backends each
 * take one dependency resolved by constructor type. The station and price-history backends are
 * exposed under their interfaces, with decorators layered around the plain implementation.
 */
package com.talrovan.fuelprice.backend

import androidx.room.Room
import com.android.billingclient.api.BillingClient
import com.talrovan.fuelprice.backend.talrovan.CouponBackend
import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend
import com.talrovan.fuelprice.backend.talrovan.SpritpreiseWebBackend
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.backend.db.DatabaseDaoProvider
import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.backend.db.IgnoreDatabase
import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import com.talrovan.fuelprice.backend.db.persistence.databases.AppDatabase
import com.talrovan.fuelprice.backend.db.persistence.databases.MIGRATION_1_TO_2
import com.talrovan.fuelprice.backend.db.persistence.databases.MIGRATION_2_TO_3
import com.talrovan.fuelprice.backend.db.persistence.databases.MIGRATION_3_TO_4
import com.talrovan.fuelprice.backend.filesystem.DiskCacheDataSource
import com.talrovan.fuelprice.backend.googleplay.GooglePlayIABBackend
import com.talrovan.fuelprice.backend.here.autocomplete.HEREPlaceAutocompleteBackend
import com.talrovan.fuelprice.backend.here.route.HERERouteBackend
import com.talrovan.fuelprice.backend.tankerkoenig.complaint.ComplaintBackend
import com.talrovan.fuelprice.backend.tankerkoenig.history.CachingPriceHistoryBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackend
import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.station.CachingGasStationBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.station.RetryingGasStationBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.statistics.TankerkoenigStatisticsBackend
import com.talrovan.fuelprice.domain.objects.place.CacheDir
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val datasourceModule = module {
    //persistence
    single {
        // Room applies the registered migrations in sequence from the stored schema version, so a
        // version 2 database runs 2→3 and then 3→4. Opening a stored version with no migration
        // path to the current one fails rather than silently losing data.
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java, AppDatabase.DB_NAME
        ).addMigrations(MIGRATION_1_TO_2)
            .addMigrations(MIGRATION_2_TO_3)
            .addMigrations(MIGRATION_3_TO_4)
            .build()
    }
    // get() picks its definition by the constructor parameter's type. Because the definition is a
    // single, every consumer shares the same provider instance.
    single {DatabaseDaoProvider(get()) }
    single { ConsumptionDatabase(get()) }
    single { PlaceHistoryDatabase(get()) }
    single { FavoriteDatabase(get()) }
    single { FavoriteGroupDatabase(get()) }
    single { IgnoreDatabase(get()) }

    //Google Play
    single { BillingClient.newBuilder(androidContext()) }
    // The definition above stores the BillingClient.Builder returned by newBuilder, not a built
    // client, so only a Builder-typed lookup matches it.
    single { GooglePlayIABBackend(get()) }

    //filesystem
    single { DiskCacheDataSource(get<CacheDir>()) }

    //APIs
    single {
        CouponBackend(
            get()
        )
    }
    single {
        SpritpreiseWebBackend(
            get()
        )
    }
    single {
        PriceAlarmBackend(
            get()
        )
    }
    single {
        HERERouteBackend(
            get()
        )
    }
    single {
        HEREPlaceAutocompleteBackend(
            get()
        )
    }
    single {
        ComplaintBackend(
            get()
        )
    }
    // A call passes through the retry layer first, then the cache, and reaches
    // GasStationBackendImpl last. Anyone asking for GasStationBackend receives this whole chain.
    single<GasStationBackend> {
        RetryingGasStationBackendImpl(
            CachingGasStationBackendImpl(
                GasStationBackendImpl(
                    get()
                )
            )
        )
    }
    // Consumers of PriceHistoryBackend receive the caching wrapper, which delegates to
    // PriceHistoryBackendImpl. Unlike the station chain, there is no retry layer here.
    single<PriceHistoryBackend> {
        CachingPriceHistoryBackendImpl(
            PriceHistoryBackendImpl(
                get()
            )
        )
    }
    single<PriceHistoryBackend> {
        CachingPriceHistoryBackendImpl(PriceHistoryBackendImpl(get()))
    }
    single {
        TankerkoenigStatisticsBackend(
            get()
        )
    }
}
