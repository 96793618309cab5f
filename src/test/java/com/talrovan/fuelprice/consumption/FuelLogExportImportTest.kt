/*
 * Runs the fuel-log export and import screens from end to end. Entries go into the consumption
 * database, and the export screen writes its file into an output stream registered on the shadow
 * content resolver. The import screen reads bytes registered as the picked file's input stream.
 * One test confirms the import dialog and expects the log to equal what was exported; the other
 * expects a non-export file to show no dialog and leave the log unchanged.
 */
package com.talrovan.fuelprice.consumption

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.view.ConsumptionDataExportActivity
import com.talrovan.fuelprice.frontend.ui.consumption.view.ConsumptionDataImportActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigDecimal

/** Export of the fuel log to Downloads (MediaStore) and import of such a file picked through the content intent. */
class FuelLogExportImportTest : AppTest() {
    /**
     * These are getters, so each access resolves the database from the current Koin and reads the
     * rows again; Koin and the app are recreated for each test.
     */
    private val db get() = KoinPlatform.getKoin().get<ConsumptionDatabase>()
    private val stored get() = runBlocking { db.selectAll() }
    /**
     * The streams registered on this shadow resolver are what the screens read or write when they
     * open those URIs.
     */
    private val resolver get() = shadowOf(RuntimeEnvironment.getApplication().contentResolver)

    /**
     * Collects the text of every TextView under a view, depth first, so a status message can be
     * found anywhere on the screen.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun shows(activity: Activity, text: String) = text in texts(activity.window.decorView)

    /** Opens the import screen, taps Import and hands back [content] as the file the picker returned. */
    private fun import(content: ByteArray): Activity {
        // The URI only serves as a key: the resolver returns the bytes registered for it.
        val picked = Uri.parse("content://com.android.providers.downloads.documents/document/7")
        resolver.registerInputStream(picked, ByteArrayInputStream(content))
        val activity = Robolectric.buildActivity(ConsumptionDataImportActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.buttonImport).performClick()
        // The screen starts a chooser, and the GET_CONTENT intent sits inside it as EXTRA_INTENT,
        // which the next line checks.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Hands back the picked URI as the picker would, which makes the screen read the
        // registered bytes.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        return activity
    }

    @Test
    fun exportThenImportGivesBackTheEntries() {
        // The first entry sets all seven constructor values and the second only four, so the round
        // trip covers both filled and default fields.
        val first = Consumption(DateTime(2024, 3, 1, 10, 0), 40.0, 500.0, 8.0, 12345.0, BigDecimal("60.5"), "Urlaub")
        runBlocking { db.insert(first); db.insert(Consumption(DateTime(2024, 4, 1, 10, 0), 30.0, 500.0, 6.0)) }
        // A snapshot of the log before export; the import must restore exactly this list.
        val exported = stored
        val file = ByteArrayOutputStream()
        // The export's new Downloads item is expected to get id 1, so this output stream receives
        // the file.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), file)

        val export = Robolectric.buildActivity(ConsumptionDataExportActivity::class.java).setup().get()
        export.findViewById<View>(R.id.buttonExport).performClick()
        waitUntil { shows(export, "Fuel log exported to Downloads.") }
        // The file content is passed as the assertion message, so a failure shows what was
        // written.
        assertTrue(file.toString(), file.toString().startsWith("{\"version\":\"2\",\"entries\":["))

        // the log changes after the export; the import replaces it with the exported entries
        runBlocking { db.delete(first); db.insert(Consumption(DateTime(2024, 5, 1, 10, 0), 20.0, 400.0, 5.0)) }
        val activity = import(file.toByteArray())
        // The import first asks for confirmation, and nothing is replaced until its positive
        // button is pressed.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Import the entries from 2?", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shows(activity, "Fuel log imported.") }
        // Equality with the snapshot shows the import replaced the log instead of merging: the May
        // entry is gone and the deleted March entry is back.
        assertEquals(exported, stored)
    }

    @Test
    fun fileThatIsNoExportIsRefused() {
        val entry = Consumption(DateTime(2024, 3, 1, 10, 0), 40.0, 500.0, 8.0)
        runBlocking { db.insert(entry) }
        // A semicolon-separated text with no version header is not an export file.
        val activity = import("date;liter\n2024-03-01;40".toByteArray())
        waitUntil { shows(activity, "The file could not be read.") }
        // No confirmation dialog means the import stopped before offering to replace anything.
        assertNull(ShadowDialog.getLatestDialog())
        // The log keeps its single entry unchanged.
        assertEquals(listOf(entry), stored)
    }
}
