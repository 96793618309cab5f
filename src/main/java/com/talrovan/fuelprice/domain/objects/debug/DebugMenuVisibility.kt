/*
 * Process-wide mutable flag for showing the debug menu, false until something sets it.
 */
package com.talrovan.fuelprice.domain.objects.debug

object DebugMenuVisibility {
    var isVisible: Boolean = false
}
