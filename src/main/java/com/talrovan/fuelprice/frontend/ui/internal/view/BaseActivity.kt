/*
 * Common base of the app's activities; it adds nothing to AppCompatActivity.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
