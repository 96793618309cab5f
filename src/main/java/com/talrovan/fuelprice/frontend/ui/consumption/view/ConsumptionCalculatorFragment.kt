/*
 * Runs the consumption calculator screen by wiring its toolbar, FAB and child-fragment area to an
 * activity-scoped view model. The view model drives the screen through observed LiveData: the view
 * state picks the child fragment, the selected value fills a summary panel, and navigation events
 * launch CalculateConsumptionActivity for a result. An OK result goes back to the view model as a
 * new consumption. A shortcut action on the host activity's intent is handed to the view model
 * once and then cleared.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionCalculatorViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentConsumptionCalculatorBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.LoadingFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.MessageFragment
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible

class ConsumptionCalculatorFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentConsumptionCalculatorBinding
    /**
     * Scoped to the host activity, so its state outlives this fragment's view.
     */
    private val viewModel: ConsumptionCalculatorViewModel by activityViewModel()
    /**
     * Created once on first use and reused each time the RESULT state is shown.
     */
    private val recyclerFragment: ConsumptionRecyclerFragment by lazy { ConsumptionRecyclerFragment() }
    private lateinit var calculateResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentConsumptionCalculatorBinding.inflate(inflater, container, false)
            .apply {
                viewBinding = this
            }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The launcher is registered here, before the fragment is started, so the navigation
        // observer below can launch it.
        calculateResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Cancelled or non-OK results are ignored and leave the view model untouched.
            if (it.resultCode != RESULT_OK) return@registerForActivityResult

            val consumptionResult = CalculateConsumptionActivity.getConsumptionResult(it.data!!)
            // Posting defers the view model call to the view's message queue, so it runs after
            // this result callback returns.
            viewBinding.root.post { viewModel.onNewConsumptionCalculated(consumptionResult) }
        }

        viewBinding.fab.setOnClickListener { viewModel.onFabClicked() }

        viewBinding.toolbar.inflateMenu(R.menu.consumption_calculator)
        viewBinding.toolbar.setOnMenuItemClickListener {
            // Only the delete-all item is handled, and it needs confirmation in a dialog before
            // onDeleteAllClicked runs.
            if (it.itemId == R.id.navigationItemDeleteAll) {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.consumption_calculator_delete_all_title)
                    .setMessage(R.string.consumption_calculator_delete_all_description)
                    .setPositiveButton(R.string.consumption_calculator_delete_all_action) { _, _ -> viewModel.onDeleteAllClicked() }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .show()
            }

            // Returning false reports the click as not consumed.
            false
        }

        viewModel.viewState.observe(viewLifecycleOwner) { setViewState(it) }
        viewModel.selectedValue.observe(viewLifecycleOwner) { setSelectValue(it) }

        viewModel.navigateToCalculateActivity.observe(viewLifecycleOwner) {
            calculateResultLauncher.launch(
                Intent(
                    requireContext(),
                    CalculateConsumptionActivity::class.java
                )
            )
        }

        // The action is cleared after use so that recreating the view does not run the same
        // shortcut again.
        viewModel.runShortcutAction(activity?.intent?.action)
        activity?.intent?.action = null

        viewModel.resetActionVisible.observe(viewLifecycleOwner) {
            // The menu was inflated above, so findItem can find the delete-all item.
            viewBinding.toolbar.menu.findItem(R.id.navigationItemDeleteAll).setVisible(it)
        }
    }

    private fun setSelectValue(value: Consumption?) {
        // A null value only hides the panel, and the old texts stay in place.
        viewBinding.layoutSelectedValue.setVisible(value != null)
        if (value != null) {
            // The formatted consumption and the liter unit string are joined by a space.
            viewBinding.textViewSelectedConsumption.text =
                "${FormattingUtils.formatConsumption(value.calculatedConsumption)} ${getString(R.string.consumption_liter)}"
            viewBinding.textViewSelectedDate.text = FormattingUtils.formatDate(value.date)
        }
    }

    override fun onShow() {
        super.onShow()
        viewModel.onShow()
    }

    private fun setViewState(viewState: ViewState) {
        when {
            viewState == ViewState.LOADING -> {
                showFragment(LoadingFragment())
            }
            // A MESSAGE state with a null message matches no branch, so the current child fragment
            // stays.
            viewState == ViewState.MESSAGE && viewModel.message != null -> {
                showFragment(MessageFragment.newInstance(viewModel.message!!))
            }
            viewState == ViewState.RESULT -> {
                showFragment(recyclerFragment)
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrameConsumption, fragment)
            .commitAllowingStateLoss()
    }
}
