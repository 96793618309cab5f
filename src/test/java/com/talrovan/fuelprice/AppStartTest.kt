/*
 * Checks that every definition in the app's Koin modules can be built: it gathers the registered
 * bean definitions and resolves each by its primary type and qualifier.
 */
package com.talrovan.fuelprice

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatform

class AppStartTest : AppTest() {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheAppsModulesIsCreated() {
        val koin = KoinPlatform.getKoin()
        // distinct() makes a definition found under more than one registry key get resolved only
        // once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        for (definition in definitions) {
            assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier))
        }
    }
}
