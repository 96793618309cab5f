/*
 * Sealed root type for statistics results, which lets when expressions over its subclasses be
 * exhaustive.
 */
package com.talrovan.fuelprice.frontend.control.statistics.usecase

sealed class StatisticsResults
