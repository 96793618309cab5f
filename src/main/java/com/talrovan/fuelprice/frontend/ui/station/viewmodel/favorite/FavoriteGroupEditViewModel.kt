/*
 * Edits one favorite group: onViewCreated loads it by uid, title changes update the error and save
 * flags, and save or delete goes through the database or use case, then fires dismiss and a
 * one-shot listener value. The pending title is kept apart from the loaded group and merged only
 * when an entity is built.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.frontend.control.station.usecase.DeleteFavoriteGroup

import kotlinx.coroutines.launch

class FavoriteGroupEditViewModel(
        private val favoriteGroupDatabase: FavoriteGroupDatabase,
        private val deleteFavoriteGroup: DeleteFavoriteGroup
) : ViewModel() {

    //<editor-fold desc="Properties">
    private var newTitle: String? = null
    /**
     * Set asynchronously in onViewCreated, so saving or deleting before that load finishes throws,
     * because the property is still uninitialized.
     */
    private lateinit var group: FavoriteGroup
    val titleError = MutableLiveData(false)
    val saveEnabled = MutableLiveData(true)
    val dismiss = SingleLiveEvent()
    val onInvokeEditedListener = SingleLiveData<FavoriteGroup>()
    val onInvokeDeletedListener = SingleLiveData<FavoriteGroup>()
    //</editor-fold>

    fun onViewCreated(groupUid: Long) {
        // Throws if no group has this uid, because of the non-null assertion.
        viewModelScope.launch { group = favoriteGroupDatabase.selectByUid(groupUid)!!.toDomain() }
    }

    fun onTitleChanged(newTitle: String) {
        this.newTitle = newTitle
        // Whitespace-only input such as "  " sets the error and disables save, while save starts
        // enabled so an untouched title keeps the old one.
        titleError.value = newTitle.trim().isBlank()
        saveEnabled.value = newTitle.trim().isNotBlank()
    }

    fun onSaveClicked() {
        if (saveEnabled.value!!) {
            viewModelScope.launch {
                favoriteGroupDatabase.update(group.toEntity())
                dismiss.send()
                // Rebuilding through toEntity carries the new title, so listeners get the renamed
                // group while group itself keeps the old title.
                onInvokeEditedListener.value = group.toEntity().toDomain()
            }
        }
    }

    fun onDeleteClicked() {
        viewModelScope.launch {
            deleteFavoriteGroup(group).also {
                dismiss.send()
                onInvokeDeletedListener.value = group
            }
        }
    }

    private fun FavoriteGroup.toEntity(): FavoriteGroupEntity {
        return FavoriteGroupEntity.create()
                .withUid(uid)
                .withTitle(newTitle ?: title)
                .withOrder(order)
    }
}
