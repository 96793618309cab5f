/*
 * Binds one favorite group row. It shows the group's title, or a fixed label for the ungrouped
 * entry, and shows the edit and drag controls only for real groups while editing is enabled. Edit
 * clicks go to the adapter's callback.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderFavoriteGroupBinding
import unnamed.setVisible

class FavoriteGroupViewHolder(private val viewBinding: ViewHolderFavoriteGroupBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Kept so that isUngrouped can answer for this row; it stays null until the first bind, and
     * until then isUngrouped returns false.
     */
    private var group: FavoriteGroup? = null

    fun bind(
        group: FavoriteGroup,
        groupEditEnabled: Boolean,
        callback: GasStationRecyclerFavoritesAdapter.Callback
    ) {
        this.group = group

        if (group.isUngrouped) {
            viewBinding.textViewTitle.setText(R.string.favorite_group_ungrouped)
        } else {
            viewBinding.textViewTitle.text = group.title
        }

        viewBinding.buttonEdit.setVisible(!group.isUngrouped && groupEditEnabled)
        viewBinding.buttonEdit.setOnClickListener { callback.onGroupEditClicked(group) }
        viewBinding.imageDragHandle.setVisible(!group.isUngrouped && groupEditEnabled)
    }

    fun isUngrouped(): Boolean = group?.isUngrouped ?: false


}
