/*
 * Shows favorite gas stations sorted into favorite groups in a recycler list, backed by a favorite
 * view model scoped to the host activity. onViewCreated builds the adapter with an empty list and
 * routes each adapter callback straight to the view model. It then observes the model's LiveData
 * to refill the list, scroll to the top, open group edit sheets, toggle group editing and switch
 * drag-and-drop on or off. Edit sheets learn the model's edit and delete handlers only when they
 * attach to this fragment's child fragment manager.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationRecyclerFragment
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite.GasStationFavoriteViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.AbstractGasStationRecyclerViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GasStationRecyclerFavoritesFragment : GasStationRecyclerFragment() {

    /**
     * activityViewModel scopes the model to the host activity, so this fragment's view shares the
     * same instance with any other fragment of that activity.
     */
    private val favoriteViewModel by activityViewModel<GasStationFavoriteViewModel>()
    /**
     * The base fragment reads this property, so its shared list behaviour runs against the
     * favorite model.
     */
    override val viewModel: AbstractGasStationRecyclerViewModel get() = favoriteViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wire the group edit sheet back to the view model whenever it is attached
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if(fragment is FavoriteGroupEditBottomSheet) {
                fragment.onEditedListener = favoriteViewModel::onGroupEdited
                fragment.onDeletedListener = favoriteViewModel::onGroupDeleted
            }
        }

        // The list starts empty; content arrives only through showFavorites once the stations
        // LiveData emits.
        val favoritesAdapter = GasStationRecyclerFavoritesAdapter(
            emptyList(),
            object : GasStationRecyclerFavoritesAdapter.Callback {

                override fun onGasStationFavoriteToggleSelected(station: GasStation) =
                    favoriteViewModel.onGasStationFavoriteToggled(station)

                override fun onGasStationIgnoreToggleSelected(station: GasStation) =
                    favoriteViewModel.onGasStationIgnoreToggled(station)

                override fun onFilterButtonClicked() = favoriteViewModel.onFilterButtonClicked()

                override fun onGasStationSelected(station: GasStation) =
                    favoriteViewModel.onGasStationClicked(station)

                override fun onGasStationNavigationSelected(station: GasStation) =
                    favoriteViewModel.onNavigateClicked(station)

                override fun onGroupEditClicked(group: FavoriteGroup) =
                    favoriteViewModel.onGroupEditClicked(group)

                override fun onGasStationMovedToGroup(oldGroup: FavoriteGroup, newGroup: FavoriteGroup, gasStation: GasStation) {
                    favoriteViewModel.onGasStationMovedToGroup(oldGroup, newGroup, gasStation)
                }

                // Either neighbour may be null, as the parameter types allow.
                override fun onGroupMoved(group: FavoriteGroup, groupAbove: FavoriteGroup?, groupBelow: FavoriteGroup?) {
                    favoriteViewModel.onGroupMoved(group, groupAbove, groupBelow)
                }
            })

        // One helper serves this whole view, so the drag observer below only attaches or detaches
        // it.
        val itemTouchCallback = FavoriteItemTouchCallback(favoritesAdapter)
        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)

        with(viewBinding) {
            recyclerView.adapter = favoritesAdapter
        }

        favoriteViewModel.stations.observe(viewLifecycleOwner) { showFavorites(it) }
        // The emitted value is ignored; each emission scrolls to the top.
        favoriteViewModel.scrollToTop.observe(viewLifecycleOwner) { viewBinding.recyclerView.scrollToPosition(0) }

        favoriteViewModel.openGroupEditSheet.observe(viewLifecycleOwner) { group ->
            FavoriteGroupEditBottomSheet.newInstance(group).show(childFragmentManager, null)
        }

        favoriteViewModel.groupEditEnabled.observe(viewLifecycleOwner) { enabled ->
            favoritesAdapter.setGroupEditEnabled(enabled)
        }

        favoriteViewModel.enableItemDragAndDrop.observe(viewLifecycleOwner) { enabled ->
            if(enabled) {
                favoritesAdapter.setShowDragHandles(true)
                itemTouchHelper.attachToRecyclerView(viewBinding.recyclerView)
            }
            else {
                favoritesAdapter.setShowDragHandles(false)
                // Attaching to null detaches the helper from the list, which turns dragging off.
                itemTouchHelper.attachToRecyclerView(null)
            }
        }
    }

    private fun showFavorites(favorites: List<FavoriteGroup>) {
        // The adapter check skips updates that arrive before the adapter is set.
        if(viewBinding.recyclerView.adapter != null) {
            // Data has arrived, so any pull-to-refresh spinner is stopped.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            // The cast holds because onViewCreated sets a GasStationRecyclerFavoritesAdapter as
            // the list's adapter.
            val adapter = viewBinding.recyclerView.adapter as GasStationRecyclerFavoritesAdapter
            adapter.updateFavorites(favorites)
        }
    }
}
