package com.talrovan.fuelprice.frontend.ui.internal.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Either permission is enough, so a coarse-only grant counts as granted.
 */
fun isLocationPermissionGranted(context: Context): Boolean =
    LOCATION_PERMISSIONS.any {
        // any stops at the first granted entry, so fine alone, coarse alone or both return true.
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
