/*
 * Backs the favorites screen: it loads favorite gas stations as a list of FavoriteGroup objects
 * and lets the user reorganise those groups. onRefresh fills the private `favorites` LiveData, and
 * `stations` exposes that same LiveData to the view. User actions (toggling a favorite, moving a
 * station or group, editing or deleting a group) build a new list from copies of the current one
 * and assign it back, calling a use case where the change must be stored. `mode` and the edit-mode
 * flags are switched together by onStartEditFavoriteGroups and onEndEditFavoriteGroups. Most
 * handlers read `favorites.value!!`, so they expect a list to have been loaded first.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationHeader
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.domain.objects.station.TimeStationsLoaded
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.FavoritesEmpty
import com.talrovan.fuelprice.frontend.control.station.FavoritesErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.FavoritesPresent
import com.talrovan.fuelprice.frontend.control.station.usecase.AssociateFavoriteToGroup
import com.talrovan.fuelprice.frontend.control.station.usecase.ChangeGroupOrder
import com.talrovan.fuelprice.frontend.control.station.usecase.CreateFavoriteGroup
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGasStations
import com.talrovan.fuelprice.frontend.control.station.usecase.SortGasStations
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationFavorite
import com.talrovan.fuelprice.frontend.control.station.usecase.UpdateGasStationFlags
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.AbstractGasStationRecyclerViewModel
import kotlinx.coroutines.launch

class GasStationFavoriteViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val getFavoriteGasStations: GetFavoriteGasStations,
    private val toggleGasStationFavorite: ToggleGasStationFavorite,
    private val updateGasStationFlags: UpdateGasStationFlags,
    private val createFavoriteGroup: CreateFavoriteGroup,
    private val applicationContext: Context,
    private val sortGasStations: SortGasStations,
    private val associateFavoriteToGroup: AssociateFavoriteToGroup,
    private val changeGroupOrder: ChangeGroupOrder,
    trackEvent: TrackEvent
) : AbstractGasStationRecyclerViewModel(trackEvent) {

    /**
     * Every branch that sets this assigns it before switching viewState to MESSAGE, so the view
     * finds the matching message when it reacts.
     */
    var message: Message? = null
    private val favorites = MutableLiveData<List<FavoriteGroup>>()
    /**
     * Returns the same instance as `favorites`, so a write through either one reaches the same
     * observers.
     */
    val stations: MutableLiveData<List<FavoriteGroup>>
        get() = favorites

    val groupEditEnabled = MutableLiveData(false)
    val enableItemDragAndDrop = MutableLiveData(false)
    val scrollToTop = SingleLiveEvent()
    val openGroupEditSheet = SingleLiveData<FavoriteGroup>()
    val viewState = MutableLiveData<ViewState>()
    val dataLoadTimeText = MutableLiveData<StringRes?>()
    /**
     * While in EDIT_FAVORITE_GROUPS, the navigate and station click overrides below ignore taps.
     */
    var mode: Mode = Mode.NORMAL

    enum class Mode {
        NORMAL,
        EDIT_FAVORITE_GROUPS
    }

    fun onCreate() {
        onRefresh()
    }

    override fun onNavigateClicked(station: GasStation) {
        if (mode == Mode.NORMAL) super.onNavigateClicked(station)
    }

    override fun onGasStationClicked(station: GasStation) {
        if (mode == Mode.NORMAL) super.onGasStationClicked(station)
    }

    override fun onRefresh() {
        viewModelScope.launch {
            viewState.value = ViewState.LOADING
            val result = getFavoriteGasStations()
            when (result) {
                is FavoritesPresent -> {
                    // Set before the `!!` read two lines down and also read by `header`, so it
                    // must come first.
                    timeStationsLoaded = TimeStationsLoaded.now()
                    viewState.value = ViewState.RESULT
                    favorites.value = result.favorites
                    // The load time is formatted as hours and minutes, e.g. a load at 14:05:33
                    // gives "14:05".
                    dataLoadTimeText.value = StringRes(
                        R.string.results_load_time,
                        timeStationsLoaded!!.asLocalDateTime().toString("HH:mm")
                    )
                }
                is FavoritesEmpty -> {
                    // The empty and error branches both clear the load-time text, since no list is
                    // shown with it.
                    message = Message.info(
                        R.string.gas_station_list_no_favorites,
                        R.drawable.ic_baseline_heart_broken_24
                    )
                    viewState.value = ViewState.MESSAGE
                    dataLoadTimeText.value = null
                }
                is FavoritesErrorOccurred -> {
                    message = Message.error(R.string.error_connection_gas_stations)
                    viewState.value = ViewState.MESSAGE
                    dataLoadTimeText.value = null
                }
            }
        }
    }

    /**
     * The toggle is stored first, then the view is updated locally without a reload. The `!!`
     * requires a list to have been loaded.
     */
    override fun onGasStationFavoriteToggled(station: GasStation) {
        viewModelScope.launch {
            // update model
            toggleGasStationFavorite(station.id)
            // update view
            val newItems =
                favorites.value!!.map {
                    it.copy(stations = it.stations.remove(station))
                }

            // update the list or show message if there are no items anymore
            if (newItems.any { it.stations.isNotEmpty() }) {
                favorites.value = newItems
            } else {
                message =
                    Message.info(
                        R.string.gas_station_list_no_favorites,
                        R.drawable.ic_baseline_heart_broken_24
                    )
                viewState.value = ViewState.MESSAGE
                favorites.value = newItems
            }
        }
    }

    override fun onGasStationIgnoreToggled(station: GasStation) {
        // noop
    }

    override fun onReturnFromDetailActivity() {
        // Without a loaded list there is nothing to refresh, and this guard keeps the `!!` below
        // from throwing.
        if (favorites.value == null) return
        viewModelScope.launch {
            // refresh the flags and keep only stations that are still favorites
            val newItems = favorites.value!!.map { group ->
                group.copy(stations = updateGasStationFlags(group.stations).filter { it.favorite })
            }
            if (newItems.any { it.stations.isNotEmpty() }) {
                favorites.value = newItems
            } else {
                message =
                    Message.info(
                        R.string.gas_station_list_no_favorites,
                        R.drawable.ic_baseline_heart_broken_24
                    )
                viewState.value = ViewState.MESSAGE
                favorites.value = newItems
            }
        }
    }

    /**
     * The time stays null until the first successful load; the other two header values are fixed
     * for this screen.
     */
    override val header: GasStationHeader get() {
        return GasStationHeader(timeStationsLoaded?.time, 0, false)
    }

    override fun shouldShowStationDistance() = false

    override fun shouldShowNativeAd(): Boolean = false

    override fun shouldShowResultOrderButton(): Boolean = false

    override fun shouldShowSearchRadius(): Boolean = false

    /**
     * -1 places no ad in the list, which fits shouldShowNativeAd returning false.
     */
    override val nativeAdListIndex: Int get() = -1

    fun getFuelType(): FuelType = preferencesRepository.getFuelType()

    fun onCreateGroupClicked() {
        viewModelScope.launch {
            // A missing list is treated as empty, so creating a group works even before any load.
            val items = favorites.value ?: emptyList()
            // The new group is appended and the whole list is re-sorted by `order`, so the new
            // group lands wherever its order value puts it.
            favorites.value =
                items.plus(createFavoriteGroup(applicationContext.getString(R.string.favorite_group_title_new)))
                    .sortedBy { it.order }
            scrollToTop.send()
            // Dragging needs at least two groups to reorder: with one group it stays off.
            enableItemDragAndDrop.value = favorites.value!!.size > 1
        }
    }

    fun onGroupEditClicked(group: FavoriteGroup) {
        openGroupEditSheet.value = group
    }

    /**
     * The edited group replaces the one with the same uid but keeps the stations currently shown
     * for it, so only the group's own fields change here. Nothing is stored by this method.
     */
    fun onGroupEdited(updatedGroup: FavoriteGroup) = viewModelScope.launch {
        val originalState = favorites.value!!
        favorites.value = originalState.map { group ->
            if (group.uid == updatedGroup.uid) {
                updatedGroup.copy(stations = group.stations)
            } else {
                group
            }
        }
    }

    fun onGroupDeleted(deletedGroup: FavoriteGroup) = viewModelScope.launch {
        val originalState = favorites.value!!
        // `first` throws if no group has this uid, so the deleted group must be in the current
        // list.
        val affectedGroup = originalState.first { it.uid == deletedGroup.uid }
        val stationsToReassign = affectedGroup.stations

        // The deleted group's stations are added to the ungrouped group and re-sorted by price.
        // For example, deleting a group with two stations gives the ungrouped group those two plus
        // its own, ordered by price.
        favorites.value = originalState
            .filter { it.uid != deletedGroup.uid }
            .map { group ->
                if (group.isUngrouped) {
                    group.copy(
                        stations = sortGasStations(
                            group.stations + stationsToReassign,
                            order = SearchResultOrder.PRICE
                        )
                    )
                } else {
                    group
                }
            }
        // Recomputed because deleting may leave a single group.
        enableItemDragAndDrop.value = favorites.value!!.size > 1
    }

    fun onGasStationMovedToGroup(
        oldGroup: FavoriteGroup,
        newGroup: FavoriteGroup,
        gasStation: GasStation
    ) = viewModelScope.launch {
        // Groups are matched with `==` against the passed objects, so the old and new group must
        // equal the entries in the current list for the move to show.
        favorites.value = favorites.value!!.map { group ->
            when {
                group == oldGroup -> {
                    group.copy(stations = group.stations.remove(gasStation))
                }

                group == newGroup -> {
                    group.copy(
                        stations = sortGasStations(
                            group.stations + gasStation,
                            order = SearchResultOrder.PRICE
                        )
                    )
                }

                else -> {
                    group
                }
            }
        }
        // The stored association is written after the view list is updated.
        associateFavoriteToGroup(gasStation = gasStation, group = newGroup)
    }

    /**
     * groupAbove or groupBelow is null when the group is dropped at the top or bottom. The use
     * case returns the whole reordered list, which replaces the current one.
     */
    fun onGroupMoved(
        group: FavoriteGroup,
        groupAbove: FavoriteGroup?,
        groupBelow: FavoriteGroup?
    ) = viewModelScope.launch {
        favorites.value =
            changeGroupOrder(
                group = group,
                groupAbove = groupAbove,
                groupBelow = groupBelow,
                allGroups = favorites.value!!
            )
    }

    /**
     * Swipe-to-refresh is turned off during editing. Drag and drop is enabled only when more than
     * one group exists, and is false when nothing is loaded.
     */
    fun onStartEditFavoriteGroups() {
        mode = Mode.EDIT_FAVORITE_GROUPS
        enableSwipeToRefresh.value = false
        groupEditEnabled.value = true
        enableItemDragAndDrop.value = stations.value?.let { it.size > 1 } ?: false
    }

    /**
     * Restores normal mode: clicks work again, refresh is re-enabled, and dragging is always
     * turned off.
     */
    fun onEndEditFavoriteGroups() {
        mode = Mode.NORMAL
        enableSwipeToRefresh.value = true
        groupEditEnabled.value = false
        enableItemDragAndDrop.value = false
    }
}
