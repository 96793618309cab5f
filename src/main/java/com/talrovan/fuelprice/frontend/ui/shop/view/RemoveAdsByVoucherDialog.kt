/*
 * Lets the user type a voucher code to remove ads and passes it to RemoveAdsByVoucherViewModel,
 * which is obtained through Koin. showDialog builds and shows the AlertDialog only once, then
 * observes viewState, errorTextRes and closeDialog against the given activity's lifecycle, so the
 * dialog only renders what the view model reports. Closing dismisses the dialog, clears the
 * reference so a later showDialog builds a new one, and asks a ShopActivity host to update.
 */
package com.talrovan.fuelprice.frontend.ui.shop.view

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.DialogAdsVoucherBinding
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByVoucherViewModel
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByVoucherViewModel.RemoveAdsByVoucherViewState
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByVoucherViewModel.RemoveAdsByVoucherViewState.INPUT
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByVoucherViewModel.RemoveAdsByVoucherViewState.LOADING
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.setVisible

class RemoveAdsByVoucherDialog : KoinComponent {

    /**
     * Koin's inject delegate resolves the view model lazily, on first access.
     */
    private val viewModel: RemoveAdsByVoucherViewModel by inject()

    /**
     * Assigned only in showDialog before any observer is registered, so setState, showErrorText
     * and getVoucherCode always find it set.
     */
    private lateinit var viewBinding: DialogAdsVoucherBinding

    private var activity: FragmentActivity? = null
    private var dialog: AlertDialog? = null

    fun showDialog(activity: FragmentActivity) {
        this.activity = activity

        // A non-null dialog means one is already open, so a repeat call only replaces the stored
        // activity.
        if (dialog == null) {
            val context: Context = activity
            viewBinding = DialogAdsVoucherBinding.inflate(LayoutInflater.from(context), null, false)

            val builder = AlertDialog.Builder(context, R.style.DialogTheme)
                .setTitle(R.string.shop_remove_ads_teaser_title)

            dialog = builder.setView(viewBinding.root)
                .setPositiveButton(R.string.next, null)
                .setNegativeButton(R.string.cancel) { _, _ ->
                    closeDialog()
                }
                .setCancelable(false)
                .create()

            // The positive button gets its listener here so that a click does not dismiss the dialog.
            dialog!!.setOnShowListener {
                dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    viewModel.redeemVoucher(getVoucherCode())
                }
            }

            dialog!!.show()

            // LiveData hands over its current value on registration, so the initial INPUT state is
            // applied right after show.
            viewModel.viewState.observe(activity, { state -> setState(state) })
            viewModel.errorTextRes.observe(activity, { textRes -> showErrorText(textRes) })
            viewModel.closeDialog.observe(activity, { closeDialog() })
        }
    }

    private fun setState(state: RemoveAdsByVoucherViewState) {
        // INPUT shows the input field and error text and hides the progress bar, while LOADING
        // shows only the progress bar.
        viewBinding.textViewVoucherError.setVisible(state == INPUT)
        viewBinding.editTextVoucher.setVisible(state == INPUT)
        viewBinding.progressBar.setVisible(state == LOADING)
    }

    private fun showErrorText(textRes: Int) {
        viewBinding.textViewVoucherError.setText(textRes)
    }

    private fun closeDialog() {
        dialog?.let {
            it.dismiss()
            // Clearing the reference lets the next showDialog rebuild the dialog, and because of
            // the let block a second close call does nothing.
            dialog = null

            (activity as? ShopActivity)?.update()
        }
    }

    /**
     * The text is sent as typed, untrimmed, so an empty field yields an empty code.
     */
    private fun getVoucherCode(): String = viewBinding.editTextVoucher.text.toString()
}
