/*
 * Backs the widget configuration screen. onCreated stores the widget id, clears earlier selections
 * and loads the groups together with the group saved for that widget. Save persists the chosen
 * group and triggers a reload; save and cancel both publish an ActivityResult carrying the widget
 * id.
 */
package com.talrovan.fuelprice.frontend.ui.widget.viewmodel

import android.app.Activity
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroupInfo
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGroupInfos
import com.talrovan.fuelprice.frontend.control.station.widget.FavoriteWidgetDataHandler
import kotlinx.coroutines.launch

class FavoritesWidgetConfigurationViewModel(private val getFavoriteGroupInfos: GetFavoriteGroupInfos, private val preferencesRepository: PreferencesRepository, private val favoriteWidgetDataHandler: FavoriteWidgetDataHandler) : ViewModel() {

    val groups = MutableLiveData<List<FavoriteGroupInfo>>()
    val finishWithResult = MutableLiveData<ActivityResult>()
    /**
     * Only onCreated sets this. onGroupSelected updates selectedGroupInfo instead, so the two can
     * differ after a choice.
     */
    var selectedGroupUid: Long? = null
    /**
     * Stays zero until onCreated runs, and both results carry this value.
     */
    private var appWidgetId: Int = 0
    private var selectedGroupInfo: FavoriteGroupInfo? = null

    fun onCreated(appWidgetId: Int) {
        this.appWidgetId = appWidgetId
        selectedGroupUid = null
        selectedGroupInfo = null
        viewModelScope.launch {
            val favoriteGroup = preferencesRepository.getWidgetFavoriteGroup(appWidgetId)
            val groupInfos = getFavoriteGroupInfos()
            // Long.MIN_VALUE stands for "all", Long.MAX_VALUE for "ungrouped"
            selectedGroupUid =  when (favoriteGroup) {
                // The sentinels are mapped by list position: "all" is taken as the first entry and
                // "ungrouped" as the last. first() and last() throw on an empty list.
                PreferencesRepository.FAVORITE_GROUP_ALL -> groupInfos.first().uid
                PreferencesRepository.FAVORITE_GROUP_UNGROUPED -> groupInfos.last().uid
                else -> favoriteGroup
            }
            // Published after selectedGroupUid is set, so an observer of groups can already read
            // the preselected uid.
            groups.value = groupInfos
        }
    }

    fun onSaveClicked() {
        selectedGroupInfo?.let {
            // Reverses the mapping in onCreated. The all and ungrouped entries are stored as the
            // sentinel constants, and any other group is stored by its uid.
            val preferenceValue = when {
                it.isAll -> PreferencesRepository.FAVORITE_GROUP_ALL
                it.isUngrouped -> PreferencesRepository.FAVORITE_GROUP_UNGROUPED
                else -> it.uid
            }
            preferencesRepository.setWidgetFavoriteGroup(appWidgetId, preferenceValue)
        }
        favoriteWidgetDataHandler.startLoadingNow("Widget reconfigured")
        finishWithResult.value = ActivityResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_APPWIDGET_ID, appWidgetId))
    }

    fun onCancelClicked() {
        finishWithResult.value = ActivityResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_APPWIDGET_ID, appWidgetId))
    }

    fun onGroupSelected(group: FavoriteGroupInfo) {
        selectedGroupInfo = group
    }
}
