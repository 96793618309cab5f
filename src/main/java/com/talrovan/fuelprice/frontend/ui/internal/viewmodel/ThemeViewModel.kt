/*
 * Applies the stored theme as the app-wide night mode on create, on resume and when a theme change
 * is requested.
 */
package com.talrovan.fuelprice.frontend.ui.internal.viewmodel

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.frontend.control.theme.usecase.GetTheme

class ThemeViewModel(
	private val getTheme: GetTheme
) : ViewModel() {

	fun onCreate() {
		setTheme()
	}

	fun onResume() {
		setTheme()
	}

	fun onThemeChangeRequested() {
		setTheme()
	}

	/**
	 * Compared with DARK on its own, while setTheme treats every value other than LIGHT as dark.
	 */
	fun isDarkTheme() = getTheme() == Theme.DARK

	private fun setTheme() {
		// Only LIGHT turns night mode off; any other theme value turns it on.
		if (isLightThemeSet()) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		} else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
		}
	}

	private fun isLightThemeSet() = getTheme() == Theme.LIGHT
}
