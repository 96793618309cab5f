/*
 * Hosts the favorites screen by watching the activity-scoped GasStationFavoriteViewModel and
 * swapping a child fragment (loading, message or the favorites recycler) into one frame according
 * to its ViewState. The toolbar either opens an action mode for editing groups, whose start and
 * end are reported to the view model, or launches the price alarm settings activity. The result
 * info bar and the edit item show only in the RESULT state, and the info bar is also hidden while
 * editing. Refresh requests from a recycler child reach the view model through a listener
 * installed as that child attaches.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationFavoritesBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.LoadingFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.MessageFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.pricealarm.view.PriceAlarmSettingsActivity
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationRecyclerFragment
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite.GasStationFavoriteViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import unnamed.setVisible
import unnamed.toStringRes

class GasStationFavoritesFragment: BaseFragment() {

    /**
     * activityViewModel shares one instance with the other fragments of the same activity, so its
     * state outlives this fragment's view.
     */
    private val viewModel: GasStationFavoriteViewModel by activityViewModel()
    private lateinit var viewBinding: FragmentGasStationFavoritesBinding
    /**
     * One instance is made with this fragment and shown again on every RESULT state rather than
     * being recreated.
     */
    private var recyclerFragment: GasStationRecyclerFavoritesFragment = GasStationRecyclerFavoritesFragment()
    private var actionMode: ActionMode? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentGasStationFavoritesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before any child is shown, so each recycler child that showFragment later
        // attaches gets the refresh hook.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if(fragment is GasStationRecyclerFragment) {
                fragment.setOnRefreshListener { viewModel.onRefresh() }
            }
        }
        viewModel.viewState.observe(viewLifecycleOwner) { state -> setViewState(state) }
        viewModel.onCreate()

        viewBinding.linearLayoutResultInfos.setVisible(false)

        viewBinding.toolbar.inflateMenu(R.menu.favorites)
        viewBinding.toolbar.setOnMenuItemClickListener { menuItem ->
            when(menuItem.itemId) {
                // Keeping the returned mode lets onHide finish it when the screen is hidden.
                R.id.navigationItemEdit -> actionMode = startGroupEditMode()
                R.id.navigationItemPriceAlarm -> showPriceAlarmSettings()
            }
            true
        }

        viewModel.dataLoadTimeText.observe(viewLifecycleOwner) { strRes ->
            viewBinding.resultInfos.textViewLoadTime.setText(strRes)
            viewBinding.resultInfos.textViewFuelType.setText(viewModel.getFuelType().toStringRes())
        }
    }

    override fun onShow() {
        viewModel.onShow()
    }

    override fun onHide() {
        super.onHide()
        // Finishing the mode runs onDestroyActionMode, which ends group editing in the view model
        // and shows the info bar again.
        actionMode?.finish()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun startGroupEditMode(): ActionMode {
        return viewBinding.toolbar.startActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                viewModel.onStartEditFavoriteGroups()
                viewBinding.linearLayoutResultInfos.setVisible(false)
                mode.setTitle(R.string.favorite_group_edit_title)
                mode.menuInflater.inflate(R.menu.favorites_action_mode, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = true

            override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    R.id.navigationItemAddGroup -> {
                        viewModel.onCreateGroupClicked()
                        return true
                    }
                    else -> return false
                }
            }

            // Runs however the mode ends, whether the user closes it or onHide finishes it.
            override fun onDestroyActionMode(mode: ActionMode) {
                viewModel.onEndEditFavoriteGroups()
                viewBinding.linearLayoutResultInfos.setVisible(true)
            }
        })
    }

    private fun showPriceAlarmSettings() {
        val intent = Intent(requireContext(), PriceAlarmSettingsActivity::class.java)
        startActivity(intent)
    }

    private fun setViewState(viewState: ViewState) {
        // The safe calls allow for the edit item not being found in the menu.
        viewBinding.toolbar.menu?.findItem(R.id.navigationItemEdit)?.isVisible = viewState == ViewState.RESULT
        viewBinding.linearLayoutResultInfos.setVisible(viewState == ViewState.RESULT)

        if(viewState == ViewState.LOADING) {
            showFragment(LoadingFragment())
        } else if(viewState == ViewState.MESSAGE) {
            // A MESSAGE state with a null message leaves the previous child fragment in place.
            if(viewModel.message != null) {
                showFragment(MessageFragment.newInstance(viewModel.message!!))
            }
        } else if(viewState == ViewState.RESULT) {
            showFragment(recyclerFragment)
        }
    }

    private fun showFragment(fragment: BaseFragment?) {
        if(fragment != null) {
            val fragmentManager = childFragmentManager
            // Posting moves the transaction to a later pass of the main loop, outside the observer
            // or callback that asked for it. commitAllowingStateLoss lets it commit even if the
            // host state was saved in the meantime.
            Handler(Looper.getMainLooper()).post {
                fragmentManager.beginTransaction().apply {
                    replace(R.id.fragmentFrameFavorites, fragment)
                    // Switches replace the shown fragment without a back-stack entry, so earlier
                    // states do not stack up.
                    disallowAddToBackStack()
                    commitAllowingStateLoss()
                }
            }
        }
    }
}
