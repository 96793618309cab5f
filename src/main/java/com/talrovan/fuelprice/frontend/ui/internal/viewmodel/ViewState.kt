/*
 * Three mutually exclusive screen states: loading, showing a message, or showing a result.
 */
package com.talrovan.fuelprice.frontend.ui.internal.viewmodel

enum class ViewState {
    LOADING, MESSAGE, RESULT
}
