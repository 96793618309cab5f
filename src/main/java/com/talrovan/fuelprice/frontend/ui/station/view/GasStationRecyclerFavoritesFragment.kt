/*
 * Shows the station list backed by the favorites view model, shared through Koin with the hosting
 * activity, by pointing the base fragment's viewModel at it.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite.GasStationFavoriteViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.AbstractGasStationRecyclerViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GasStationRecyclerFavoritesFragment : GasStationRecyclerFragment() {

    private val favoriteViewModel: GasStationFavoriteViewModel by sharedViewModel()

    override val viewModel: AbstractGasStationRecyclerViewModel
        get() = favoriteViewModel
}
