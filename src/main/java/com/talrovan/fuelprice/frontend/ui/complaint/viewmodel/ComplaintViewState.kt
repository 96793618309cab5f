/*
 * Whether the complaint form is editable or a request is in flight.
 */
package com.talrovan.fuelprice.frontend.ui.complaint.viewmodel

enum class ComplaintViewState {
    INPUT,
    LOADING,
}
