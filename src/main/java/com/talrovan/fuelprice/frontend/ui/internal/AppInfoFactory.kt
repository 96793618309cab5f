/*
 * Builds the fixed AppInfo value, giving package name and version code as strings.
 */
package com.talrovan.fuelprice.frontend.ui.internal

import com.talrovan.fuelprice.domain.objects.config.AppInfo

internal object AppInfoFactory {

    fun create() =
        AppInfo(
            packageName = "com.talrovan.fuelprice",
            versionCode = "254",
        )
}
