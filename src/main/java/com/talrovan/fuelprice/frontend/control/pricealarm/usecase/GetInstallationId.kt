package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import java.util.UUID

internal class GetInstallationId(private val preferencesRepository: PreferencesRepository) {

    /**
     * The first call creates a random ID and stores it; later calls return the stored one.
     */
    operator fun invoke(): UUID {
        var installationId = preferencesRepository.installationId

        if (installationId == null) {
            installationId = UUID.randomUUID()
            preferencesRepository.installationId = installationId
        }

        return installationId
    }
}
