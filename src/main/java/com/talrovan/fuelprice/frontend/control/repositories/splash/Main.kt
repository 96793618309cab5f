/*
 * Stateless FirstScreen case named Main, carrying no data at all.
 */
package com.talrovan.fuelprice.frontend.control.repositories.splash

object Main : FirstScreen()
