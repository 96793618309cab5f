/*
 * Stateless FirstScreen singleton named Setup, with no fields or behaviour.
 */
package com.talrovan.fuelprice.frontend.control.repositories.splash

object Setup : FirstScreen()
