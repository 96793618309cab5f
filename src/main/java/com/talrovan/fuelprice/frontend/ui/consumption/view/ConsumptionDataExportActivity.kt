/*
 * Screen that starts a consumption data export through the view model and shows the outcome as a
 * Snackbar. Tapping the button runs the export at once on Android 13 (TIRAMISU) and later, or on
 * older versions when write storage permission is already granted. Otherwise the permission
 * request runs first, and its launcher callback decides whether the export continues. The view
 * model's success and error events are observed and each one shows its own message.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionDataExportViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityConsumptionDataExportBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConsumptionDataExportActivity : BaseThemeActivity() {

    private val viewModel: ConsumptionDataExportViewModel by viewModel()

    private lateinit var viewBinding: ActivityConsumptionDataExportBinding
    private lateinit var permissionResultLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        this.viewBinding = ActivityConsumptionDataExportBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        // The `!!` relies on the toolbar set as the action bar on the line above. Enabling
        // home-as-up shows the up arrow, and tapping it arrives in onOptionsItemSelected as
        // android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Registered in onCreate because result launchers must be registered before the activity
        // is started. A denied request only shows a short Snackbar, and no export runs.
        this.permissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    viewModel.onExportClicked()
                } else {
                    // show error
                    Snackbar.make(
                        viewBinding.root,
                        R.string.consumption_export_error_permission,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }

        this.viewBinding.buttonExport.setOnClickListener {
            // The version check comes first, so on API 33 and later the permission is never
            // checked or requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || this.checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                this.viewModel.onExportClicked()
            } else {
                this.permissionResultLauncher.launch(WRITE_EXTERNAL_STORAGE)
            }
        }

        // setup observer
        this.viewModel.showSuccessMessage.observe(this) {
            Snackbar.make(
                viewBinding.root,
                R.string.consumption_export_success,
                Snackbar.LENGTH_LONG
            ).show()
        }
        this.viewModel.showErrorMessage.observe(this) {
            Snackbar.make(
                viewBinding.root,
                R.string.consumption_export_error,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Up finishes this screen rather than navigating to a parent, and all other menu items go to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

}
