/*
 * Both return new lists and compare by equals: replace swaps every matching element, remove drops
 * every one.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite

fun <E> Iterable<E>.replace(old: E, replacement: E): List<E> {
    return map { if (it == old) replacement else it }
}

fun <E> Iterable<E>.remove(item: E): List<E> {
    return filter { it != item }
}
