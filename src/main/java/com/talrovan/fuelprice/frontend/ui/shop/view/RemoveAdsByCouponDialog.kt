package com.talrovan.fuelprice.frontend.ui.shop.view

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.DialogAdsVoucherBinding
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByCouponViewModel
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByCouponViewModel.RemoveAdsByCouponViewState.INPUT
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByCouponViewModel.RemoveAdsByCouponViewState.LOADING
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The coupon dialog of the shop, built like RemoveAdsByVoucherDialog (same layout) on
 * RemoveAdsByCouponViewModel; onRedeemed runs once a coupon was accepted.
 */
class RemoveAdsByCouponDialog : KoinComponent {

    private val viewModel: RemoveAdsByCouponViewModel by inject()

    private var dialog: AlertDialog? = null

    fun showDialog(activity: FragmentActivity, onRedeemed: () -> Unit) {
        // One dialog at a time: a call while it is open does nothing.
        if (dialog != null) return

        val viewBinding = DialogAdsVoucherBinding.inflate(LayoutInflater.from(activity), null, false)
        // Not cancelable, so only the cancel button or a redeemed coupon closes it. Both go
        // through closeDialog, which keeps the dialog field in step.
        val dialog = AlertDialog.Builder(activity, R.style.DialogTheme)
            .setTitle(R.string.shop_remove_ads_teaser_title)
            .setView(viewBinding.root)
            .setPositiveButton(R.string.next, null)
            .setNegativeButton(R.string.cancel) { _, _ -> closeDialog() }
            .setCancelable(false)
            .create()
        // Kept for the guard above and for closeDialog.
        this.dialog = dialog

        // The button's own listener keeps the dialog open while loading and after an invalid code.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                viewModel.redeemCoupon(viewBinding.editTextVoucher.text.toString())
            }
        }
        dialog.show()

        // Observed with the dialog's own lifecycle, so the observers end when it is dismissed.
        viewModel.viewState.observe(dialog) { state ->
            viewBinding.textViewVoucherError.isVisible = state == INPUT
            viewBinding.editTextVoucher.isVisible = state == INPUT
            viewBinding.progressBar.isVisible = state == LOADING
        }
        viewModel.errorTextRes.observe(dialog) { textRes ->
            textRes?.let { viewBinding.textViewVoucherError.setText(it) }
        }
        viewModel.onRedeemed.observe(dialog) {
            // Closed before the callback, so onRedeemed can already open a new dialog.
            closeDialog()
            onRedeemed()
        }
    }

    private fun closeDialog() {
        dialog?.dismiss()
        // Cleared so that showDialog can open a dialog again.
        dialog = null
    }
}
