/*
 * Checks the app's Room database through the wrapper classes Koin provides. One test writes and
 * reads back consumption, favourite group, favourite, place history and ignore entries through
 * those wrappers. The other test writes a version-1 database file by hand before any wrapper is
 * fetched, then lets the app's migrations upgrade it and checks the computed and newly added
 * fields.
 */
package com.talrovan.fuelprice.backend.db

import android.database.sqlite.SQLiteDatabase
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.koin
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteEntity
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity
import com.talrovan.fuelprice.backend.db.persistence.entities.IgnoreEntity
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The app's Room database as DatasourceModule builds it (file "gasPrices", migrations 1 to 4). */
class AppDatabaseTest : AppTest() {

    @Test
    fun wrappersReadBackWhatTheyWrote() = runBlocking {
        val consumptions = koin<ConsumptionDatabase>()
        consumptions.insert(Consumption(DateTime(1000L), 40.0, 500.0, 0.0, 12000.0, null, "full"))
        // a calculated consumption of 0.0 is derived from liter and distance on reading
        assertEquals(8.0, consumptions.selectAll().single().calculatedConsumption, 0.0)
        // The only entry is dated 1000 ms, which is after DateTime(0), so the query must return it
        // together with its comment.
        assertEquals("full", consumptions.selectLatestWithMileageAfter(DateTime(0L))!!.comment)

        val groups = koin<FavoriteGroupDatabase>()
        val favorites = koin<FavoriteDatabase>()
        // insert returns the group's generated uid, which the favourite then uses as its group.
        val groupUid = groups.insert(FavoriteGroupEntity.create().withTitle("Arbeit"))
        favorites.insert(FavoriteEntity.create().withUid("a-1").withGroupId(groupUid).withFavorite(true))
        assertEquals("Arbeit", groups.selectByUid(groupUid)!!.title)
        assertEquals(groupUid, favorites.selectByUid("a-1")!!.groupUid)
        groups.delete(groupUid)
        assertNull(favorites.selectByUid("a-1")) // deleting a group deletes its favourites

        val places = koin<PlaceHistoryDatabase>()
        places.insert(PlaceHistory("p2", "Leipzig", null, 51.3, 12.4, 2))
        places.insert(PlaceHistory("p1", "Köln", "50667", 50.9, 6.9, 1))
        // The places were inserted as p2 then p1 but come back as p1 then p2, so selectAll does
        // not return them in insertion order.
        assertEquals(listOf("p1", "p2"), places.selectAll().map { it.placeId })

        val ignored = koin<IgnoreDatabase>()
        ignored.insert(IgnoreEntity.create().withUid("s-1").withIgnore(true))
        assertTrue(ignored.selectByUid("s-1")!!.isIgnored)
        // Deleting by uid removes the row entirely, so the lookup returns null rather than an
        // entry that is no longer ignored.
        ignored.delete("s-1")
        assertNull(ignored.selectByUid("s-1"))

        // The wrappers work on the file named gasPrices in the app's database directory, not on an
        // in-memory database.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("gasPrices").exists())
    }

    @Test
    fun version1DatabaseIsMigratedWithComputedConsumption() = runBlocking {
        // The version-1 file is written before any wrapper is fetched, so the app opens an
        // existing database and must migrate it instead of creating a new one.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("gasPrices")
        // In a fresh test environment the database directory may not exist yet, and
        // openOrCreateDatabase needs it.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `ConsumptionEntity` (`date` INTEGER NOT NULL, `liter` REAL NOT NULL, `distance` REAL NOT NULL, PRIMARY KEY(`date`))")
            db.execSQL("CREATE TABLE `FavoriteGroupEntity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `order` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `FavoriteEntity` (`uid` TEXT NOT NULL, `groupUid` INTEGER, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`uid`), FOREIGN KEY(`groupUid`) REFERENCES `FavoriteGroupEntity`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE `PlaceHistoryEntity` (`placeId` TEXT NOT NULL, `primaryText` TEXT, `secondaryText` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `creationDate` INTEGER NOT NULL, PRIMARY KEY(`placeId`))")
            // Two fill-ups without a consumption value: 45 l over 600 km gives 7.5 and 30 l over
            // 500 km gives 6.0, the values the migration must compute.
            db.execSQL("INSERT INTO ConsumptionEntity VALUES (1000, 45.0, 600.0), (2000, 30.0, 500.0)")
            db.execSQL("INSERT INTO FavoriteEntity VALUES ('s-1', NULL, 1)")
            // Setting the user version to 1 is what makes Room treat the file as version 1 and run
            // migrations 1 to 4.
            db.version = 1
        }

        val migrated = koin<ConsumptionDatabase>().selectAll().sortedBy { it.date }
        // Sorted by date (1000 before 2000), so the order is 7.5 then 6.0.
        assertEquals(listOf(7.5, 6.0), migrated.map { it.calculatedConsumption })
        // Version-1 rows had no mileage column, so after migration both mileages are null.
        assertEquals(listOf(null, null), migrated.map { it.mileage })
        assertTrue(koin<FavoriteDatabase>().selectByUid("s-1")!!.isFavorite)
        // If that table is missing, the insert throws and the test fails.
        koin<IgnoreDatabase>().insert(IgnoreEntity.create().withUid("s-1")) // table made by 2 -> 3
    }
}
