/*
 * Holds a package name and a version code stored as text.
 */
package com.talrovan.fuelprice.domain.objects.config

data class AppInfo(
		val packageName: String,
		val versionCode: String
)
