package com.talrovan.fuelprice.backend.db.internal

import androidx.room.Room
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.backend.db.DatabaseService
import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import com.talrovan.fuelprice.backend.db.persistence.databases.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val backendDatabaseModule = module {
    // Registered as a single so the app opens one Room database; the file name "gasPrices" must
    // stay fixed or existing stored data is no longer found.
    single<AppDatabase> {
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java, AppDatabase.DB_NAME
        ).build()
    }
    // Both wrappers below receive this same DatabaseService, so they work on one shared database.
    single { DatabaseService(get<AppDatabase>()) }
    single { ConsumptionDatabase(get<DatabaseService>()) }
    single { PlaceHistoryDatabase(get<DatabaseService>()) }
}
