/*
 * Shows one Consumption record in a list row. bind keeps the record, then always fills in the
 * average consumption and the date. Liters, distance, price and mileage are each formatted through
 * a string-resource placeholder and shown, or cleared and hidden when the value is zero or null.
 * The comment box is shown only when a comment exists. Resources are looked up through the row's
 * root view context.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderConsumptionBinding
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import unnamed.setVisible

internal class ConsumptionViewHolder(private val viewBinding: ViewHolderConsumptionBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Set by bind and kept so other code can tell which record the row shows; reading it before
     * the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var entity: Consumption

    fun bind(entity: Consumption) {
        this.entity = entity

        val calculatedConsumption = getContext()
            .getString(R.string.consumption_liter_avg_placeholder, FormattingUtils.formatConsumption(entity.calculatedConsumption))
        viewBinding.textViewConsumption.text = calculatedConsumption
        viewBinding.textViewDate.text = FormattingUtils.formatDateShort(entity.date)


        // A liter value of exactly 0.0 counts as absent. The text is cleared as well as hidden,
        // because a recycled holder would otherwise keep the previous row's value.
        if (entity.liter == 0.0) {
            viewBinding.textViewLiter.text = null
            viewBinding.textViewLiter.setVisible(false)
        } else {
            viewBinding.textViewLiter.text =
                getContext().getString(R.string.consumption_liter_placeholder, FormattingUtils.formatLiterOrDistance(entity.liter))
            viewBinding.textViewLiter.setVisible(true)
        }

        if (entity.distanceInKm == 0.0) {
            viewBinding.textViewDistanceDriven.text = null
            viewBinding.textViewDistanceDriven.setVisible(false)
        } else {
            viewBinding.textViewDistanceDriven.text = getContext().getString(
                R.string.consumption_distance_driven_placeholder,
                FormattingUtils.formatLiterOrDistance(entity.distanceInKm)
            )
            viewBinding.textViewDistanceDriven.setVisible(true)
        }

        // Price and mileage count as absent only when null, so a stored 0.0 is still formatted and
        // shown.
        if (entity.price == null) {
            viewBinding.textViewPrice.text = null
            viewBinding.textViewPrice.setVisible(false)
        } else {
            viewBinding.textViewPrice.text =
                getContext().getString(R.string.consumption_price_placeholder, FormattingUtils.formatPrice(entity.price!!))
            viewBinding.textViewPrice.setVisible(true)
        }

        if (entity.mileage == null) {
            viewBinding.textViewMileage.text = null
            viewBinding.textViewMileage.setVisible(false)
        } else {
            viewBinding.textViewMileage.text =
                getContext().getString(R.string.consumption_mileage_placeholder, FormattingUtils.formatDistance(entity.mileage!!))
            viewBinding.textViewMileage.setVisible(true)
        }

        // The text is set even when the comment is null, and the surrounding frame is hidden in
        // that case.
        viewBinding.textViewComment.text = entity.comment
        viewBinding.frameLayoutComment.setVisible(entity.comment != null)
    }

    private fun getContext(): Context = viewBinding.root.context

}
