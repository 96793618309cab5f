/*
 * Shows the complaint form for one station, forwards each user action to ComplaintViewModel and
 * mirrors its LiveData back into the views. A caller must fill the intent through putArguments
 * before starting the screen: onCreate reads the station id with !! and shows the title as the
 * toolbar subtitle. The spinner position picks the complaint type, and the send button passes both
 * text fields as plain strings. The view state drives the progress bar and whether sending is
 * allowed. An error text becomes a toast, and a navigateBack event closes the screen.
 */
package com.talrovan.fuelprice.frontend.ui.complaint.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.view.isVisible
import com.talrovan.fuelprice.frontend.ui.complaint.viewmodel.ComplaintViewModel
import com.talrovan.fuelprice.frontend.ui.complaint.viewmodel.ComplaintViewState
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityComplaintBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Form to report a wrong name, opening status or price of one station.
 */
class ComplaintActivity : BaseThemeActivity() {
    private val viewModel: ComplaintViewModel by viewModel()

    private lateinit var viewBinding: ActivityComplaintBinding

    companion object {
        private const val EXTRA_STATION_ID = "stationId"
        private const val EXTRA_STATION_TITLE = "stationTitle"

        @JvmStatic
        fun putArguments(intent: Intent, stationId: String, stationTitle: String) {
            intent.putExtra(EXTRA_STATION_ID, stationId)
            intent.putExtra(EXTRA_STATION_TITLE, stationTitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        viewBinding = ActivityComplaintBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.subtitle = intent.getStringExtra(EXTRA_STATION_TITLE)

        // A missing stationId extra throws here, so starting this screen without putArguments
        // crashes.
        viewModel.initialize(intent.getStringExtra(EXTRA_STATION_ID)!!)

        // The spinner's entries follow the order of ComplaintViewModel.onComplaintTypeSelected.
        viewBinding.spinnerComplaintType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    viewModel.onComplaintTypeSelected(position)
                }

                // Left empty: the view model keeps whichever type was selected last.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        viewBinding.buttonSend.setOnClickListener {
            viewModel.placeComplaint(
                viewBinding.editTextCorrectionText.text.toString(),
                viewBinding.editTextCorrectionNumber.text.toString()
            )
        }

        viewModel.viewState.observe(this) { state ->
            viewBinding.progressBar.isVisible = state == ComplaintViewState.LOADING
            // Only the INPUT state enables the button, so while LOADING a further tap cannot send
            // again.
            viewBinding.buttonSend.isEnabled = state == ComplaintViewState.INPUT
        }
        viewModel.showCorrectionText.observe(this) { viewBinding.editTextCorrectionText.isVisible = it }
        viewModel.showCorrectionNumber.observe(this) { viewBinding.editTextCorrectionNumber.isVisible = it }

        // A toast, because the success message is shown while the screen closes.
        viewModel.showErrorText.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        viewModel.navigateBack.observe(this) { finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, enabled in onCreate, simply closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
