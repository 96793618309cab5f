/*
 * Singleton first screen, picked once setup is done but the crash-reporting preference is unset.
 */
package com.talrovan.fuelprice.frontend.control.startup.usecase

data object SetupGDPR : FirstScreen()
