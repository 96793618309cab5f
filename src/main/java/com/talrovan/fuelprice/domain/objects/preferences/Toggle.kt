/*
 * Defines boolean toggles, each pairing a stored key string with a default value.
 */
package com.talrovan.fuelprice.domain.objects.preferences

enum class Toggle(val internalId: String, val defaultValue: Boolean) {
    ENABLE_WHATS_NEW_6_4_1("enableWhatsNewScreen_6_4_1", true),
    /**
     * The key string differs from the constant name, so renaming the constant keeps the old key.
     */
    ENABLE_CRASHLYTICS("gaTrackingEnabled", false),
    ENABLE_HAPTIC_FEEDBACK("enablePriceHistoryVibration", true),
    ENABLE_WHATS_NEW_5_3_X("enableWhatsNewScreen_5_3_x", true)
}
