package com.talrovan.fuelprice.frontend.control.startup.usecase

/**
 * First screen object representing different possible first screens after the app starts
 */
sealed class FirstScreen()
