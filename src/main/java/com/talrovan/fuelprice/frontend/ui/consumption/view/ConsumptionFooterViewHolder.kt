/*
 * Fills the summary footer below the consumption list from the whole list passed to bind. It
 * totals the liters and averages the calculated consumption. The price sum and price average are
 * shown only when the summed prices are positive. The summary card is shown only for two or more
 * consumptions, but its texts are filled in for any list size.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderConsumptionFooterBinding
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import unnamed.setVisible

class ConsumptionFooterViewHolder(
    private val viewBinding: ViewHolderConsumptionFooterBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(consumptions: List<Consumption>) {
        // calculate total average and sum
        val totalAverage = consumptions.map { it.calculatedConsumption }.average()
        // On an empty list average() gives NaN and sum() gives zero.
        val totalSum = consumptions.map { it.liter }.sum()
        viewBinding.textViewTotalLiterAverage.text = context.getString(
            R.string.consumption_liter_avg_total_placeholder,
            FormattingUtils.formatConsumption(totalAverage)
        )
        viewBinding.textViewTotalLiterSum.text = context.getString(
            R.string.consumption_liter_sum_total_placeholder,
            FormattingUtils.formatTotalConsumption(totalSum)
        )

        // check if we even have prices for this consumption
        val prices = consumptions.mapNotNull { it.price }
        // Entries without a price were dropped by mapNotNull, and summing BigDecimals starts from
        // zero, so having no prices gives zero and both price views stay hidden.
        val pricesTotalSum = prices.sumOf { it }
        viewBinding.textViewTotalPriceSum.setVisible(pricesTotalSum > 0.0.toBigDecimal())
        if (viewBinding.textViewTotalPriceSum.isVisible) {
            viewBinding.textViewTotalPriceSum.text = context.getString(
                R.string.consumption_price_sum_total_placeholder,
                FormattingUtils.formatPrice(pricesTotalSum)
            )
        }

        // show price average only if prices exist
        viewBinding.textViewTotalPriceAverage.setVisible(pricesTotalSum > 0.0.toBigDecimal())
        if (viewBinding.textViewTotalPriceAverage.isVisible) {
            // Divides by the count of all consumptions, including those without a price: prices 40
            // and 50 over three consumptions give 30.
            val pricesAvg = pricesTotalSum.toDouble() / consumptions.size.toDouble()
            viewBinding.textViewTotalPriceAverage.text = context.getString(
                R.string.consumption_price_avg_total_placeholder,
                FormattingUtils.formatPrice(pricesAvg.toBigDecimal())
            )
        }

        // show summary only if more than one consumption
        viewBinding.cardViewConsumptionSummary.setVisible(consumptions.size > 1)
    }

    private val context: Context
        get() = viewBinding.root.context
}
