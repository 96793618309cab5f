/*
 * Header row of the about list: it fills the version text once, when the holder is created, and
 * forwards taps on that text to the view model.
 */
package com.talrovan.fuelprice.frontend.ui.about.view

import androidx.recyclerview.widget.RecyclerView

import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.about.viewmodel.AboutViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderLibraryHeaderBinding

class LibraryHeaderViewHolder(
    private val viewModel: AboutViewModel,
    viewBinding: ViewHolderLibraryHeaderBinding
) :
    RecyclerView.ViewHolder(viewBinding.root) {

    init {
        // Both values are fixed strings passed as format arguments, so the header needs no
        // per-position binding.
        viewBinding.textViewAboutVersion.text = viewBinding.root
            .context
            .getString(
                R.string.about_version_text,
                "6.5.14",
                "254"
            )

        viewBinding.textViewAboutVersion.setOnClickListener {
            viewModel.onVersionClicked()
        }
    }
}
