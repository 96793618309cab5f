/*
 * Sealed root type for the launch-screen choices declared beside it.
 */
package com.talrovan.fuelprice.frontend.control.repositories.splash

sealed class FirstScreen
