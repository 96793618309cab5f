/*
 * A bottom sheet dialog for editing search filters, with all filter state kept in an
 * activity-scoped FilterBottomSheetViewModel. Widget listeners pass each user change to the view
 * model, and LiveData observers write the view model's values back into the widgets, so state goes
 * round from widget to view model and back. newInstance puts two booleans in the arguments that
 * decide whether the result order and search radius sections are shown. The caller sets
 * gasStationList before the view is created; the view model's dismiss and notify events then close
 * the sheet and call onSettingsChangedListener.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentFilterBottomSheetBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.setOnRightDrawableClickListener
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.FilterBottomSheetViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible

/**
 * Bottom sheet that allows the user to set some filter criteria for the search (result order,
 * search radius, ...).
 */
class FilterBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity rather than this fragment, so the filter values outlive a single
     * sheet instance and are shared with anything else in the activity that requests this view
     * model.
     */
    private val viewModel by activityViewModel<FilterBottomSheetViewModel>()

    /**
     * Called each time notifySettingsChangedListener emits, with the view model's
     * hasRadiusIncreased() result as the argument.
     */
    var onSettingsChangedListener: ((radiusIncreased: Boolean) -> Unit)? = null

    /**
     * Read only once, in onViewCreated, and handed to the view model as is, so it must be assigned
     * before the view is created; null is passed through unchanged.
     */
    var gasStationList: GasStationList? = null

    private lateinit var binding: FragmentFilterBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Once shown, the peek height is set to the sheet's full measured height, so the sheet
            // opens with all of its content visible instead of only partly peeking.
            setOnShowListener {
                val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val parent = bottomSheet.parent as CoordinatorLayout
                BottomSheetBehavior.from(bottomSheet).apply {
                    peekHeight = bottomSheet.height
                }
                // Asks for a new layout pass so the changed peek height is applied to the sheet
                // already on screen.
                parent.parent.requestLayout()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            buttonFilterDone.setOnClickListener {
                viewModel.onDoneClicked()
            }

            buttonFilterReset.setOnClickListener {
                viewModel.onResetClicked()
            }

            // requireArguments throws if no arguments were set, so the fragment is expected to
            // come from newInstance.
            linearLayoutResultOrder.setVisible(shouldShowResultOrder(requireArguments()))
            linearLayoutSearchRadius.setVisible(shouldShowSearchRadius(requireArguments()))

            sliderCurrentSearchRadius.addOnChangeListener { _, value, _ ->
                viewModel.onSearchRadiusChanged(value)
            }

            sliderCurrentSearchRadius.setLabelFormatter {
                getString(R.string.gas_station_list_radius_value, it.toInt().toString())
            }

            switchFavoritesOnly.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onFavoritesOnlyChecked(isChecked)
            }
            // Tapping the label toggles the switch, which fires the switch's checked listener, so
            // the view model gets the same call as a tap on the switch itself.
            textViewFavoritesOnly.setOnClickListener {
                switchFavoritesOnly.toggle()
            }

            switchOpenedWholeDayOnly.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onOpenedWholeDayOnlyChecked(isChecked)
            }
            textViewOpenedWholeDayOnly.setOnClickListener {
                switchOpenedWholeDayOnly.toggle()
            }

            switchPriceRecentlyChangedOnly.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onPriceRecentlyChangedOnlyChecked(isChecked)
            }
            textViewPriceRecentlyChangedOnly.setOnClickListener {
                switchPriceRecentlyChangedOnly.toggle()
            }

            // The slider reports a float; it is truncated to the integer level the view model
            // works with.
            sliderPriceVolatility.addOnChangeListener { _, value, _ ->
                viewModel.onPriceVolatilityLevelChanged(value.toInt())
            }
            sliderPriceVolatility.setLabelFormatter { value: Float ->
                formatPriceVolatility(value)
            }

            textViewHeadlinePriceVolatility.setOnRightDrawableClickListener {
                // The help text is an HTML string resource, rendered with legacy HTML parsing and
                // shown in a plain alert dialog.
                val text = Html.fromHtml(getString(R.string.gas_station_list_filter_price_volatility_help), Html.FROM_HTML_MODE_LEGACY)
                AlertDialog.Builder(context)
                    .setMessage(text)
                    .setPositiveButton(R.string.close, null)
                    .create().show()
            }

            // Each radio button reports its own checked state, so switching the order sends one
            // call for the button that is checked and one for the button that is cleared.
            radioButtonOrderDistance.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onRadioButtonOrderDistanceChecked(isChecked)
            }
            radioButtonOrderPrice.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onRadioButtonOrderPriceChecked(isChecked)
            }
        }

        // Runs after all listeners are attached; the observers registered below then receive the
        // view model's current values and fill the widgets.
        viewModel.onViewCreated(gasStationList)

        viewModel.dismiss.observe(this) {
            dismiss()
        }
        viewModel.notifySettingsChangedListener.observe(this) {
            onSettingsChangedListener?.invoke(viewModel.hasRadiusIncreased())
        }
        viewModel.searchRadius.observe(this) { radius ->
            binding.apply {
                textViewCurrentSearchRadius.text = getString(R.string.gas_station_list_radius_value, radius.toString())
                sliderCurrentSearchRadius.value = radius.toFloat()
            }
        }
        viewModel.favoritesOnly.observe(this) {
            binding.switchFavoritesOnly.isChecked = it
        }
        viewModel.openedWholeDayOnly.observe(this) {
            binding.switchOpenedWholeDayOnly.isChecked = it
        }
        viewModel.priceRecentlyChangedOnly.observe(this) {
            binding.switchPriceRecentlyChangedOnly.isChecked = it
        }
        viewModel.priceVolatilityLevel.observe(this) {
            binding.textViewMaxDailyPriceChanges.text = formatPriceVolatility(it.toFloat())
            // The label uses the raw level but the slider value is clamped to 1..5, so level 0
            // shows the "all" text with the slider at 1, and level 7 shows "all" with the slider
            // at 5.
            binding.sliderPriceVolatility.value = it.coerceIn(1..5).toFloat()
        }
        viewModel.sortOrder.observe(this) {
            // Only PRICE and DISTANCE check a button; any other order leaves both buttons
            // unchecked.
            binding.radioButtonOrderPrice.isChecked = it == SearchResultOrder.PRICE
            binding.radioButtonOrderDistance.isChecked = it == SearchResultOrder.DISTANCE
        }
        viewModel.searchButtonText.observe(viewLifecycleOwner) {
            binding.buttonFilterDone.setText(it)
        }
        viewModel.searchButtonEnabled.observe(viewLifecycleOwner) {
            binding.buttonFilterDone.isEnabled = it
        }
    }

    /**
     * Maps slider levels 1 to 4 to the change limits 2, 10, 20 and 30. Any other value, including
     * 5, shows the "all" text; for example, 2.7f truncates to 2 and shows the limit 10.
     */
    private fun formatPriceVolatility(value: Float): String = when (value.toInt()) {
        1 -> getString(R.string.gas_station_list_filter_price_volatility_up_to_x_changes, 2)
        2 -> getString(R.string.gas_station_list_filter_price_volatility_up_to_x_changes, 10)
        3 -> getString(R.string.gas_station_list_filter_price_volatility_up_to_x_changes, 20)
        4 -> getString(R.string.gas_station_list_filter_price_volatility_up_to_x_changes, 30)
        else -> getString(R.string.gas_station_list_filter_price_volatility_all)
    }

    companion object {
        private const val KEY_SHOW_SEARCH_RADIUS = "showSearchRadius"
        private const val KEY_SHOW_RESULT_ORDER = "showResultOrder"

        /**
         * The parameter order (result order first) differs from the order of the puts below; each
         * flag is stored under its own key, so the order has no effect.
         */
        fun newInstance(
            enableResultOrder: Boolean,
            enableSearchRadius: Boolean
        ): FilterBottomSheetFragment {
            val args = Bundle().apply {
                putBoolean(KEY_SHOW_SEARCH_RADIUS, enableSearchRadius)
                putBoolean(KEY_SHOW_RESULT_ORDER, enableResultOrder)
            }
            return FilterBottomSheetFragment().apply { arguments = args }
        }

        /**
         * getBoolean returns false when the key is missing, so arguments without these keys hide
         * both sections.
         */
        fun shouldShowSearchRadius(arguments: Bundle) =
            arguments.getBoolean(KEY_SHOW_SEARCH_RADIUS)

        fun shouldShowResultOrder(arguments: Bundle) =
            arguments.getBoolean(KEY_SHOW_RESULT_ORDER)
    }
}
