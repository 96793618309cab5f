/*
 * Feeds a RecyclerView with a header row, one row per consumption and a footer row, mapping
 * adapter positions onto the consumptions list by an offset of one. Header and footer holders are
 * bound with the whole list, entity holders with a single item, and entity clicks go to the
 * Callback. setConsumptions dispatches a DiffUtil result, swaps in the new list, then refreshes
 * the header and footer.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionCalculatorViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderConsumptionBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderConsumptionFooterBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderConsumptionHeaderBinding

class ConsumptionRecyclerAdapter(
    private val viewModel: ConsumptionCalculatorViewModel,
    private var consumptions: List<Consumption>,
    private var callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types are chosen by getItemViewType from the position alone, never from the item.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ENTITY = 1
        private const val TYPE_FOOTER = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            TYPE_HEADER -> {
                val binding = ViewHolderConsumptionHeaderBinding.inflate(inflater, parent, false)
                ConsumptionHeaderViewHolder(viewModel, binding)
            }
            TYPE_FOOTER -> {
                ViewHolderConsumptionFooterBinding.inflate(inflater, parent, false).run {
                    ConsumptionFooterViewHolder(this)
                }
            }
            else -> {
                // Any type other than header or footer, which in practice is TYPE_ENTITY, gets an
                // entity holder.
                ViewHolderConsumptionBinding.inflate(inflater, parent, false).run {
                    ConsumptionViewHolder(this)
                }
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == TYPE_HEADER -> {
                (holder as ConsumptionHeaderViewHolder).bind(consumptions)
            }
            getItemViewType(position) == TYPE_ENTITY -> {
                // Position 0 is the header, so position 2 reads consumptions[1].
                val consumption = consumptions[position.minus(1)]
                val view = (holder as ConsumptionViewHolder)
                view.bind(consumption)
                // The listener is replaced on every bind, so a recycled view reports the
                // consumption it currently shows.
                view.itemView.setOnClickListener { callback.onItemClicked(consumption) }
            }
            getItemViewType(position) == TYPE_FOOTER -> {
                (holder as ConsumptionFooterViewHolder).bind(consumptions)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            // With three consumptions, positions run 0 to 4 and position 4 is the footer.
            consumptions.size + 1 -> TYPE_FOOTER
            else -> TYPE_ENTITY
        }
    }

    override fun getItemCount() = consumptions.size + 2

    fun setConsumptions(newConsumptions: List<Consumption>) {
        val diff = ConsumptionDiffCallback(consumptions, newConsumptions)
        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this)
        consumptions = newConsumptions
        // Header and footer are bound with the whole list, so they are refreshed after the swap;
        // by then itemCount already counts the new list.
        notifyItemChanged(0)
        notifyItemChanged(itemCount - 1)
    }

    /**
     * An item not in the list gives indexOf -1, so the result is 0, the header position.
     */
    fun getItemPosition(item: Consumption) = consumptions.indexOf(item) + 1

    interface Callback {
        fun onItemClicked(consumption: Consumption)
    }
}
