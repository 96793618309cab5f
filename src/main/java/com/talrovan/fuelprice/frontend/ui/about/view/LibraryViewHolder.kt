/*
 * Row for one library: bind writes its name and license website into the two text views and makes
 * the link visible, replacing whatever a recycled row showed.
 */
package com.talrovan.fuelprice.frontend.ui.about.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talrovan.fuelprice.domain.objects.Library
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderLibraryBinding

class LibraryViewHolder(private val viewBinding: ViewHolderLibraryBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(library: Library) {
        viewBinding.textView.text = library.name
        viewBinding.textViewLink.text = library.licenseWebsite
        viewBinding.textViewLink.visibility = View.VISIBLE
    }
}
