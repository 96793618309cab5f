package com.talrovan.fuelprice

import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Base of the tests: Robolectric creates FuelPriceApplication from the manifest for each test, which
 * starts Koin with the app's modules; Koin is global, so it is stopped after each test.
 * Robolectric starts no content provider, so WorkManager (started by one on a device) is set up
 * here, running its work at once.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startWorkManager() {
        // The executor runs each job directly, so enqueued work runs synchronously on the
        // enqueuing thread.
        WorkManager.initialize(RuntimeEnvironment.getApplication(),
            Configuration.Builder().setExecutor { it.run() }.build())
    }

    @After
    fun stopApp() {
        stopKoin()
        // WorkManager keeps its instance in static fields. Clearing both lets the next test's
        // initialize succeed instead of failing as already initialized.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main looper until [cond] holds (background work: coroutines on IO, LiveData), moving
     * its clock on with real time so posted delays and animations run too; fails after ~10 s.
     */
    fun waitUntil(cond: () -> Boolean) {
        // 200 rounds of 50 ms idling plus 50 ms sleep give the bound of about 10 s.
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in time")
    }
}

/** The app's Koin definition of [T]. */
inline fun <reified T : Any> koin(): T = KoinPlatform.getKoin().get()

/** Taps [entry] as a user does: the chart (which draws nothing here) calls the app's value-selected listener. */
fun Chart<*>.tap(entry: Entry) {
    // The listener is read by reflection from Chart's field. If the library renames that field,
    // this throws NoSuchFieldException.
    val listener = Chart::class.java.getDeclaredField("onChartValueSelectedListener").apply { isAccessible = true }.get(this)
    (listener as OnChartValueSelectedListener).onValueSelected(entry, Highlight())
}
