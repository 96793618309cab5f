/*
 * Adapts the library list for the about screen with one extra row in front: position 0 is the
 * header, and every later position n shows libraries[n - 1]. The item type decides which holder
 * onCreateViewHolder builds, and onBindViewHolder binds only library rows because the header fills
 * itself.
 */
package com.talrovan.fuelprice.frontend.ui.about.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.talrovan.fuelprice.domain.objects.Library
import com.talrovan.fuelprice.frontend.ui.about.viewmodel.AboutViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderLibraryBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderLibraryHeaderBinding

class LibraryRecyclerAdapter(
    private val viewModel: AboutViewModel,
    private val libraries: List<Library>
) :
    RecyclerView.Adapter<ViewHolder>() {

    companion object {

        // Item view types
        private const val TYPE_HEADER = 0
        private const val TYPE_LIBRARY = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_HEADER -> {
                val view = ViewHolderLibraryHeaderBinding.inflate(inflater, parent, false)
                LibraryHeaderViewHolder(viewModel, view)
            }
            else -> {
                val view = ViewHolderLibraryBinding.inflate(inflater, parent, false)
                LibraryViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The index is offset by one for the header: with 3 libraries there are 4 rows, and
            // position 3 binds libraries[2]. The cast holds because only positions above 0 get
            // TYPE_LIBRARY.
            TYPE_LIBRARY -> (viewHolder as LibraryViewHolder).bind(libraries[position - 1])
            else -> {}
        }
    }

    /**
     * An empty list still yields one row, the header.
     */
    override fun getItemCount() = libraries.size + 1

    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_HEADER
        else -> TYPE_LIBRARY
    }
}
