@file:JvmName("MigrationsKt")

package com.talrovan.fuelprice.backend.db.persistence.databases

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Values are read before the columns are added, so the query only touches columns that exist in
 * version 1.
 */
val MIGRATION_1_TO_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Calculate the consumption for all entries
        val calculatedConsumptions: MutableList<Pair<Double, Long>> = ArrayList()
        // Example: 45.0 liters over 600.0 distance gives 45.0 * 100 / 600.0 = 7.5. A distance of
        // 0.0 yields Infinity or NaN, which is stored as is.
        db.query("SELECT date, liter, distance FROM ConsumptionEntity ORDER BY date DESC").use { cursor ->
            cursor.moveToPosition(-1)
            // Go over all rows and calculate the consumption
            while (cursor.moveToNext()) {
                val date = cursor.getLong(0)
                val liter = cursor.getDouble(1)
                val distance = cursor.getDouble(2)
                calculatedConsumptions.add(Pair((liter * 100) / distance, date))
            }
        }

        // Add the three columns to the table
        db.execSQL("ALTER TABLE ConsumptionEntity ADD COLUMN calculatedConsumption REAL NOT NULL DEFAULT -1")
        // Nullable with no default, so existing rows get NULL for mileage and price.
        db.execSQL("ALTER TABLE ConsumptionEntity ADD COLUMN mileage REAL")
        db.execSQL("ALTER TABLE ConsumptionEntity ADD COLUMN price REAL")

        // Go over all logs, match them by date and update the consumption
        for ((consumption, date) in calculatedConsumptions) {
            val valuesToUpdate = ContentValues()
            valuesToUpdate.put("calculatedConsumption", consumption)
            // Rows are matched by date, the primary key, so each update hits at most one row.
            db.update("ConsumptionEntity", SQLiteDatabase.CONFLICT_FAIL, valuesToUpdate, "date = ?", arrayOf(date))
        }
    }
}

/**
 * Must match the schema Room generates for IgnoreEntity, including column order and primary key.
 */
val MIGRATION_2_TO_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Create the table for ignored stations
        db.execSQL("CREATE TABLE IF NOT EXISTS `IgnoreEntity` (`uid` TEXT NOT NULL, `isIgnored` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
    }
}

/**
 * Nullable, so old rows need no default and keep a null comment.
 */
val MIGRATION_3_TO_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Add the comment column to the table
        db.execSQL("ALTER TABLE ConsumptionEntity ADD COLUMN comment TEXT")
    }
}
