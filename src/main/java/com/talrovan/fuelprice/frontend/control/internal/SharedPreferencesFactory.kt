/*
 * Returns the app's default SharedPreferences for the Android context registered with Koin;
 * androidContext fails if Koin was started without one.
 */
package com.talrovan.fuelprice.frontend.control.internal

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(scope.androidContext())
    }
}
