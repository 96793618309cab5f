/*
 * Stateless FirstScreen case; being a data object, it prints as Setup.
 */
package com.talrovan.fuelprice.frontend.control.startup.usecase

data object Setup : FirstScreen()
