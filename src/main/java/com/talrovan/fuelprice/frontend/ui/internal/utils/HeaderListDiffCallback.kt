package com.talrovan.fuelprice.frontend.ui.internal.utils

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two lists shown below a header row: the placeholder stands for the header at position 0,
 * so the diff positions match the adapter positions.
 */
abstract class HeaderListDiffCallback<T>(
    oldList: List<T>,
    newList: List<T>,
    headerPlaceholder: T
) : DiffUtil.Callback() {

    /**
     * Both lists gain the placeholder at index 0, so each size is one more than the list passed
     * in.
     */
    private val oldList = listOf(headerPlaceholder) + oldList
    private val newList = listOf(headerPlaceholder) + newList

    /**
     * Also called on headerPlaceholder, so implementations must accept it.
     */
    abstract fun getItemId(item: T): String

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        getItemId(oldList[oldItemPosition]) == getItemId(newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
