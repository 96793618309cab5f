/*
 * Stateless FirstScreen case; being a data object, it prints as Main.
 */
package com.talrovan.fuelprice.frontend.control.startup.usecase

data object Main : FirstScreen()
