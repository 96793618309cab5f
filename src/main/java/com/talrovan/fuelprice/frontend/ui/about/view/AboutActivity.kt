/*
 * Shows the about screen: a toolbar with an up button and a list drawn edge to edge under the
 * system bars. The first row of the list is the version header and the rest are libraries. Rows
 * come from the view model's library list through LibraryRecyclerAdapter, and taps on the version
 * row go to the view model, whose toast events this screen displays.
 */
package com.talrovan.fuelprice.frontend.ui.about.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.talrovan.fuelprice.frontend.ui.about.viewmodel.AboutViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityAboutBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutActivity : BaseThemeActivity() {

    private val viewModel: AboutViewModel by viewModel()

    private lateinit var viewBinding: ActivityAboutBinding
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the window draws behind the system bars, and the
        // insets listener below then pads the list so its last rows stay visible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.decorView

        super.onCreate(savedInstanceState)

        viewBinding = ActivityAboutBinding.inflate(layoutInflater).also {

            setContentView(it.root)
        }

        setSupportActionBar(viewBinding.toolbar)
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.recyclerView) { view, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Only bottom padding is applied, and returning CONSUMED stops the insets from
            // reaching child views.
            view.setPadding(0, 0, 0, bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        viewBinding.recyclerView.apply {
            adapter = LibraryRecyclerAdapter(viewModel, viewModel.libraries)
            layoutManager = LinearLayoutManager(this@AboutActivity)
            visibility = View.VISIBLE
        }

        // The previous toast is cancelled first, so rapid events replace each other instead of
        // queuing and only the newest message shows.
        viewModel.showToast.observe(this) {
            toast?.cancel()
            toast = Toast.makeText(this, it.resolve(this), Toast.LENGTH_SHORT).apply { show() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled above arrives as android.R.id.home and closes the activity.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
