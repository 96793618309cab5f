/*
 * Singleton first screen, picked after the setup and consent checks when what's new is due.
 */
package com.talrovan.fuelprice.frontend.control.startup.usecase

data object WhatsNew : FirstScreen()
