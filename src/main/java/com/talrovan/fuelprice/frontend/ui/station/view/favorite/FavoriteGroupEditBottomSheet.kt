/*
 * Bottom sheet dialog for renaming or deleting a favorite group. newInstance puts the group's uid
 * and title into the fragment arguments. onViewCreated reads them back, fills the title field and
 * passes the uid to FavoriteGroupEditViewModel. Text edits and the save and delete clicks go to
 * the view model. Its LiveData streams then drive the field error, the save button's enabled
 * state, dismissal and the caller's edited or deleted callbacks. When shown, the dialog opens at
 * its full height.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentFavoriteGroupEditBottomSheetBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.TextWatcherAdapter
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite.FavoriteGroupEditViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteGroupEditBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_GROUP_UID = "groupUid"
        private const val KEY_GROUP_TITLE = "groupTitle"

        /**
         * Only the uid and title go into the arguments, so the sheet can rebuild its state from
         * them when the fragment is recreated.
         */
        fun newInstance(group: FavoriteGroup): FavoriteGroupEditBottomSheet {
            val result = Bundle()
            result.putLong(KEY_GROUP_UID, group.uid)
            result.putString(KEY_GROUP_TITLE, group.title)
            val fragment = FavoriteGroupEditBottomSheet()
            fragment.arguments = result
            return fragment
        }

        fun getGroupUid(arguments: Bundle): Long = arguments.getLong(KEY_GROUP_UID)
        /**
         * The !! throws if the title key is absent, so the arguments must come from newInstance.
         */
        fun getGroupTitle(arguments: Bundle): String = arguments.getString(KEY_GROUP_TITLE)!!
    }

    private lateinit var viewBinding: FragmentFavoriteGroupEditBottomSheetBinding
    /**
     * Scoped to the sheet, so each sheet starts from its own group's stored title.
     */
    private val viewModel: FavoriteGroupEditViewModel by viewModel()

    /**
     * Set by the caller; runs when the view model reports a group through onInvokeEditedListener.
     */
    var onEditedListener: ((FavoriteGroup) -> Unit)? = null

    var onDeletedListener: ((FavoriteGroup) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentFavoriteGroupEditBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Show the whole sheet at once by making the peek height its full height
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.talrovan.fuelprice.frontend.ui.R.id.design_bottom_sheet)!!
            val parent = bottomSheet.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = bottomSheet.height
            // Asks for a new layout from the coordinator's parent so the changed peek height takes
            // effect at once.
            parent.parent.requestLayout()
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val groupUid = getGroupUid(requireArguments())
        val groupTitle = getGroupTitle(requireArguments())

        // The title is filled in before the watcher is attached, so this first text is not sent to
        // the view model as an edit.
        viewBinding.editTextTitle.setText(groupTitle)
        viewBinding.editTextTitle.addTextChangedListener(object : TextWatcherAdapter() {

            override fun afterTextChanged(edited: Editable) {
                viewModel.onTitleChanged(edited.toString())
            }

        })

        viewBinding.buttonSave.setOnClickListener { viewModel.onSaveClicked() }
        viewBinding.buttonDelete.setOnClickListener { viewModel.onDeleteClicked() }

        viewModel.titleError.observe(viewLifecycleOwner) { hasError ->
            if (hasError) {
                // When titleError is true, the field shows the empty-title message; when it is
                // false, the message is cleared.
                viewBinding.editTextTitle.error = getString(R.string.favorite_group_title_empty)
            } else {
                viewBinding.editTextTitle.error = null
            }
        }
        viewModel.saveEnabled.observe(viewLifecycleOwner) { viewBinding.buttonSave.isEnabled = it }
        viewModel.dismiss.observe(viewLifecycleOwner) { dismiss() }
        // The view model supplies the group to pass on; if the caller set no listener, nothing
        // happens.
        viewModel.onInvokeEditedListener.observe(viewLifecycleOwner) {
            onEditedListener?.invoke(
                it
            )
        }
        viewModel.onInvokeDeletedListener.observe(viewLifecycleOwner) {
            onDeletedListener?.invoke(
                it
            )
        }

        // Called after every observer is attached, giving the view model the uid of the group
        // being edited.
        viewModel.onViewCreated(groupUid)

    }

}
