/*
 * Hosts DebugFragment in a container below a toolbar with an up arrow, and shares one
 * DebugViewModel with it, since the fragment asks for the activity-scoped instance. onCreate sets
 * up the layout and fragment before notifying the view model. The activity finishes whenever it
 * stops, so it never lingers in the back stack.
 */
package com.talrovan.fuelprice.frontend.ui.internal.debug

import android.os.Bundle
import android.view.MenuItem
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityDebugBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Allows user to perform debugging operations.
 */
class DebugActivity : BaseActivity() {

  private lateinit var binding: ActivityDebugBinding
  private val viewModel: DebugViewModel by viewModel()


  override fun onCreate(savedInstanceState: Bundle?) {
    // Make sure the window's decor view exists before super.onCreate runs.
    window.decorView
    super.onCreate(savedInstanceState)
    binding = ActivityDebugBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    supportFragmentManager
        .beginTransaction()
        .replace(R.id.debug_containers, DebugFragment()).commit()

    viewModel.onCreate(this)
  }

  override fun onStop() {
    super.onStop()
    // Finishing on every stop means switching away discards this screen, and returning needs a
    // fresh launch.
    finish()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
      else -> super.onOptionsItemSelected(item)
    }
    // Every item is reported as handled, whatever super returns.
    return true
  }
}
