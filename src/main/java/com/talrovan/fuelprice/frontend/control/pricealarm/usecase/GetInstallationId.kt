/*
 * Returns this installation's UUID from preferences. When none is stored yet, it generates a
 * random one and saves it, so later calls return the same value.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import java.util.UUID

class GetInstallationId(private val preferencesRepository: PreferencesRepository) {

    operator fun invoke(): UUID {
        var installationId = preferencesRepository.getInstallationId()

        if (installationId == null) {
            installationId = UUID.randomUUID()
            preferencesRepository.setInstallationId(installationId)
        }

        return installationId
    }
}
