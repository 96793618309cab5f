/*
 * Stateless FirstScreen case named WhatsNew, carrying no data at all.
 */
package com.talrovan.fuelprice.frontend.control.repositories.splash

object WhatsNew : FirstScreen()
