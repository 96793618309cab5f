/*
 * Registers Koin singletons that open the app's Room database and build the service and wrapper
 * objects around it. Every other definition resolves the same AppDatabase single, so all of them
 * share one database instance.
 */
package com.talrovan.fuelprice.backend.db.internal

import androidx.room.Room
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.backend.db.DatabaseDaoProvider
import com.talrovan.fuelprice.backend.db.DatabaseService
import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import com.talrovan.fuelprice.backend.db.persistence.databases.AppDatabase
import com.talrovan.fuelprice.backend.db.persistence.databases.MIGRATION_1_TO_2
import com.talrovan.fuelprice.backend.db.persistence.databases.MIGRATION_2_TO_3
import com.talrovan.fuelprice.backend.db.persistence.databases.MIGRATION_3_TO_4
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val backendDatabaseModule = module {
    single<AppDatabase> {
        // Room chains these migrations to upgrade an existing file from version 1, 2 or 3; if no
        // matching path exists, opening the database throws.
        Room.databaseBuilder(
            androidContext(),
            AppDatabase::class.java, AppDatabase.DB_NAME
        ).addMigrations(MIGRATION_1_TO_2, MIGRATION_2_TO_3, MIGRATION_3_TO_4).build()
    }
    // DatabaseService is given the AppDatabase single, not a fresh builder call.
    single { DatabaseService(get<AppDatabase>()) }
    // Both wrappers below receive this same DatabaseDaoProvider, so they work on one shared database.
    single { DatabaseDaoProvider(get<AppDatabase>()) }
    single { ConsumptionDatabase(get<DatabaseDaoProvider>()) }
    single { PlaceHistoryDatabase(get<DatabaseDaoProvider>()) }
}
