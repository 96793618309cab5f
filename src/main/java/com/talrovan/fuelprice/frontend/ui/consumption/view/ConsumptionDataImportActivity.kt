/*
 * Screen that lets the user pick a file, hands its Uri to the view model, and asks for
 * confirmation before the entries are imported. The path runs from the button, through a
 * permission check on versions below Android 13 (TIRAMISU), to a content chooser. The chosen
 * file's Uri goes to onFileSelected, and the view model's confirmation event opens a dialog whose
 * buttons call onImportConfirmed or onImportCancelled. Both launchers are assigned in onCreate,
 * before the button can call sendOpenFileIntent. Error and success events from the view model each
 * show a Snackbar.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionDataImportViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityConsumptionDataImportBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConsumptionDataImportActivity : BaseThemeActivity() {

    private val viewModel: ConsumptionDataImportViewModel by viewModel()

    private lateinit var viewBinding: ActivityConsumptionDataImportBinding
    private lateinit var permissionResultLauncher: ActivityResultLauncher<String>
    private lateinit var openFileResultLauncher: ActivityResultLauncher<Intent>

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        this.viewBinding = ActivityConsumptionDataImportBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A cancelled pick returns early without any message. A missing Uri makes the `!!` throw,
        // and that exception is caught together with anything thrown by onFileSelected and passed
        // to onErrorDuringFileRead instead of crashing the activity.
        this.openFileResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

                try {
                    val url: Uri = result.data?.data!!
                    this.viewModel.onFileSelected(url)
                } catch (ex: Exception) {
                    // inform view model
                    this.viewModel.onErrorDuringFileRead(ex)
                }
            }

        // Once permission is granted, the flow goes straight on to the file chooser. On denial it
        // shows only a Snackbar.
        this.permissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    sendOpenFileIntent()
                } else {
                    // show error
                    Snackbar.make(
                        viewBinding.root,
                        R.string.consumption_import_error_permission,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }

        this.viewBinding.buttonImport.setOnClickListener {
            // This mirrors the export screen but checks read permission. On API 33 and later the
            // check is skipped and the chooser opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || this.checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                sendOpenFileIntent()
            } else {
                this.permissionResultLauncher.launch(READ_EXTERNAL_STORAGE)
            }
        }

        // setup observer
        this.viewModel.showConfirmationMessage.observe(this) {
            // The count is read from the view model when the event fires and is inserted as the
            // format argument of the confirmation text.
            val entryCount: String = viewModel.consumptionEntriesToImport.toString()
            // Because the dialog is not cancelable, back presses and outside touches cannot
            // dismiss it, so the user has to choose one of the two buttons.
            AlertDialog.Builder(this)
                .setTitle(R.string.consumption_import_title)
                .setMessage(getString(R.string.consumption_import_confirmation, entryCount))
                .setPositiveButton(R.string.consumption_import_button_action) { _, _ ->
                    this.viewModel.onImportConfirmed()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    this.viewModel.onImportCancelled()
                }
                .setCancelable(false)
                .create()
                .show()
        }
        this.viewModel.showErrorMessage.observe(this) {
            Snackbar.make(
                viewBinding.root,
                R.string.consumption_import_error_file,
                Snackbar.LENGTH_LONG
            ).show()
        }
        this.viewModel.showSuccessMessage.observe(this) {
            Snackbar.make(
                viewBinding.root,
                R.string.consumption_import_success,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The chooser result comes back through openFileResultLauncher. Only the RESULT_OK case
     * reaches the view model.
     */
    private fun sendOpenFileIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/*"

        val chooserIntent = Intent.createChooser(intent, getString(R.string.settings_advanced_import))
        this.openFileResultLauncher.launch(chooserIntent)
    }

    /**
     * Up finishes the screen, and other menu items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
