/*
 * Shows the ad-removal shop screen and wires its purchase and coupon buttons to a ShopViewModel
 * shared with the host activity. When the view is created it reads the current product once. If
 * there is none yet, it asks the ViewModel to update the shop and leaves the layout's default
 * button states. Otherwise the product's status decides which buttons are shown, their text and
 * whether the purchase button is enabled. Pending and purchased states offer a confirmation dialog
 * that clears the purchase.
 */
package com.talrovan.fuelprice.frontend.ui.shop.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.domain.objects.product.ProductStatus
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentShopBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.ShopViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ShopFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so it is only safe to read from onViewCreated onward.
     */
    private lateinit var viewBinding: FragmentShopBinding
    /**
     * Scoped to the activity rather than the fragment, so the product state outlives this view and
     * is shared with anything else in the same activity.
     */
    private val viewModel: ShopViewModel by activityViewModel()

    /**
     * Built on the first coupon tap and then reused for every later tap.
     */
    private val removeAdsByCouponDialog by lazy {
        RemoveAdsByCouponDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentShopBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            buttonPurchase.setOnClickListener {
                viewModel.onPurchaseButtonClicked(requireActivity())
            }
            buttonRemoveAdsCoupon.setOnClickListener {
                // The lambda passed to showDialog is what reports a redeemed coupon to the
                // ViewModel; when it runs is up to the dialog.
                removeAdsByCouponDialog.showDialog(requireActivity()) {
                    viewModel.onCouponCodeRedeemedSuccessfully()
                }
            }
        }

        val product = viewModel.getProduct()
        if (product == null) {
            // No status-based setup happens on this path; the buttons keep the layout defaults.
            viewModel.updateShop()
        } else {
            when (product.status) {
                // A pending payment locks the purchase button and hides the coupon option, but the
                // user can still clear the purchase.
                ProductStatus.PENDING -> {
                    viewBinding.buttonRemoveAdsCoupon.visibility = View.GONE
                    viewBinding.textViewClearPurchase.visibility = View.VISIBLE
                    viewBinding.textViewClearPurchase.setOnClickListener {
                        showClearPurchaseDialog()
                    }
                    viewBinding.buttonPurchase.setText(R.string.shop_remove_ads_pending)
                    viewBinding.buttonPurchase.isEnabled = false
                }
                ProductStatus.PURCHASED -> {
                    viewBinding.buttonRemoveAdsCoupon.visibility = View.GONE
                    viewBinding.textViewClearPurchase.visibility = View.VISIBLE
                    viewBinding.textViewClearPurchase.setOnClickListener {
                        showClearPurchaseDialog()
                    }
                    viewBinding.buttonPurchase.setText(R.string.shop_remove_ads_success)
                    viewBinding.buttonPurchase.isEnabled = false
                }
                else -> {
                    viewBinding.buttonRemoveAdsCoupon.visibility = View.VISIBLE
                    viewBinding.textViewClearPurchase.visibility = View.GONE
                    viewBinding.buttonPurchase.text = getString(R.string.shop_purchase, product.price)
                    viewBinding.buttonPurchase.isEnabled = true
                }
            }
        }
    }

    private fun showClearPurchaseDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.shop_remove_ads_teaser_title)
            .setMessage(R.string.shop_remove_ads_revert_msg)
            .setPositiveButton(R.string.yes) { _, _ -> viewModel.clearPurchase() }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }
}
