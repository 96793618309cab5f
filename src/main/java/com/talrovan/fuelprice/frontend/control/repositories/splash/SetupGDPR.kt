/*
 * Stateless FirstScreen singleton named SetupGDPR, with no fields or behaviour.
 */
package com.talrovan.fuelprice.frontend.control.repositories.splash

object SetupGDPR : FirstScreen()
