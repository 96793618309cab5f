/*
 * Sets up process-wide services when the app starts: Koin dependency injection with three modules,
 * the maps SDK with a request for its newest renderer, and the charting library's utilities. It
 * also receives the maps SDK callback that reports which renderer was granted, and only logs it.
 */
package com.talrovan.fuelprice.frontend.ui

import android.util.Log

import androidx.multidex.MultiDexApplication

import com.talrovan.fuelprice.backend.datasourceModule
import com.talrovan.fuelprice.frontend.control.di.controlModule
import com.talrovan.fuelprice.frontend.ui.internal.di.uiModule
import com.github.mikephil.charting.utils.Utils
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

@Suppress("unused")
class FuelPriceApplication : MultiDexApplication(), OnMapsSdkInitializedCallback {
    override fun onCreate() {
        super.onCreate()

        // Koin starts right after super.onCreate, so later code can resolve dependencies from
        // these modules; its own logging is switched off with Level.NONE.
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@FuelPriceApplication)
            modules(
                datasourceModule,
                controlModule,
                uiModule
            )
        }

        // Passing this as the callback routes the result to onMapsSdkInitialized, and LATEST is
        // only a request, so the callback may report LEGACY.
        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LATEST,
            this
        )
        Utils.init(this)
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        // The two branches cover both renderer values, and each only writes a debug log.
        when (renderer) {
            MapsInitializer.Renderer.LATEST ->
                Log.d(
                    "FuelPrice",
                    "Maps renderer: LATEST"
                )

            MapsInitializer.Renderer.LEGACY ->
                Log.d(
                    "FuelPrice",
                    "Maps renderer: LEGACY"
                )
        }
    }
}
