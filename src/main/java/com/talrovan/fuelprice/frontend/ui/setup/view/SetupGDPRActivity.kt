/*
 * Shows a consent screen for crash reporting and hands each choice to SetupGDPRViewModel, which
 * stores it and answers through one-shot events. The mode read from the intent extra decides what
 * happens after a choice. STANDALONE (also used when the extra is missing) blocks back presses and
 * goes on to MainActivity. NORMAL only closes this screen. Activate, skip and the toolbar up
 * button all end in the view model's finish routing.
 */
package com.talrovan.fuelprice.frontend.ui.setup.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivitySetupGdprBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.setup.viewmodel.SetupGDPRViewModel
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupGDPRActivity : BaseThemeActivity() {

    private lateinit var viewBinding: ActivitySetupGdprBinding

    private val viewModel: SetupGDPRViewModel by viewModel()

    companion object {
        private const val KEY_MODE = "mode"
        // Stores the mode by its enum name, which getMode turns back into a Mode with enumValueOf.
        // Call this on the launching intent before starting the activity.
        fun setMode(intent: Intent, mode: Mode) {
            intent.putExtra(KEY_MODE, mode.name)
        }

        enum class Mode {
            STANDALONE,
            NORMAL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        // In NORMAL mode no callback is added, so a back press finishes the activity without any
        // choice being stored.
        if (getMode() == Mode.STANDALONE) {
            // swallow back presses so the standalone setup can't be left without a choice
            onBackPressedDispatcher.addCallback(this) {
            }
        }

        viewBinding = ActivitySetupGdprBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        // The up button acts as a choice: pressing it counts as skipping, see
        // onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.clear_18)

        viewBinding.buttonActivate.setOnClickListener {
            viewModel.onActivateClicked()
        }

        viewBinding.buttonSkip.setOnClickListener {
            viewModel.onSkipClicked()
        }

        // Standalone path: opens MainActivity and finishes, so this screen is not left on the back
        // stack.
        viewModel.finishAndNavigateToMain.observe(this) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        viewModel.finishActivity.observe(this) {
            finish()
        }

        // Runs after both observers are attached; the mode given here is what the view model's
        // finish routing checks.
        viewModel.onCreate(getMode())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Closing via the toolbar leaves crash reporting off, same as the skip button.
                viewModel.onSkipClicked()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getMode(): Mode {
        // The !! throws if the activity was started with no extras at all. Extras without the mode
        // key fall back to STANDALONE, and an unknown name makes enumValueOf throw
        // IllegalArgumentException.
        val intentExtras = intent.extras!!
        return enumValueOf(intentExtras.getString(KEY_MODE, "STANDALONE"))
    }

}
