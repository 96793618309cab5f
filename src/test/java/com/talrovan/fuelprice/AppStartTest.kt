package com.talrovan.fuelprice

import android.content.Intent
import com.talrovan.fuelprice.frontend.ui.splash.view.SplashActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AppStartTest : AppTest() {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheAppsModulesIsCreated() {
        val koin = KoinPlatform.getKoin()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        for (definition in definitions) {
            assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier))
        }
    }

    @Test
    fun splashStartsTheNextScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNotNull(shadowOf(splash).nextStartedActivity)
    }
}
