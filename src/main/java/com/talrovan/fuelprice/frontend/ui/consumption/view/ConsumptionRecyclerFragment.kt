/*
 * Shows the consumption entries as a vertical list that is driven by the activity-scoped view
 * model. Tapping an entry opens CalculateConsumptionActivity to edit it. A sideways swipe removes
 * the entry and offers an undo snackbar. The view model's consumptionList refills the adapter, and
 * its animateConsumptionEntry flashes one row's background. All wiring happens in onViewCreated.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionCalculatorViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentConsumptionRecyclerBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ConsumptionRecyclerFragment : BaseFragment() {

	private lateinit var viewBinding: FragmentConsumptionRecyclerBinding
	private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

	/**
	 * Scoped to the hosting activity, so every fragment of that activity shares this view model
	 * instance.
	 */
	private val viewModel by activityViewModel<ConsumptionCalculatorViewModel>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		viewBinding = FragmentConsumptionRecyclerBinding.inflate(inflater, container, false)
		return viewBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
		// The adapter starts empty; rows arrive only through the consumptionList observer below.
		viewBinding.recyclerView.adapter = ConsumptionRecyclerAdapter(viewModel, emptyList(), object : ConsumptionRecyclerAdapter.Callback {
			override fun onItemClicked(consumption: Consumption) {
				val intent = Intent(requireContext(), CalculateConsumptionActivity::class.java)
				// The launcher is assigned after this callback is built, but clicks can only come
				// once onViewCreated has returned.
				activityResultLauncher.launch(CalculateConsumptionActivity.putConsumption(intent, consumption))
			}
		})

		activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			if (result.resultCode != RESULT_OK) {
				return@registerForActivityResult
			}

			// Posting defers the refresh until the view's message queue runs, instead of running
			// it inside the result callback.
			viewBinding.root.post {
				viewModel.onConsumptionEdited()
			}
		}

		val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
			override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
				// Only ConsumptionViewHolder rows get swipe flags, which keeps the cast in
				// onSwiped valid. Flags of 0 block any other holder from moving.
				return if (viewHolder is ConsumptionViewHolder) {
					makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
				} else {
					0
				}
			}

			override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
				// Drag flags are 0 and this returns false, so reordering never happens.
				return false
			}

			override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
				val consumption = (viewHolder as ConsumptionViewHolder).entity
				viewModel.onSwiped(consumption)

				// The snackbar is anchored on the activity's calculatorLayout rather than this
				// fragment's view. Undo hands the same captured entity back to the view model.
				val snackbar = Snackbar.make(requireActivity().findViewById<View>(R.id.calculatorLayout), R.string.consumption_removed, Snackbar.LENGTH_LONG)
				snackbar.setAction(R.string.consumption_removed_undo) {
					viewModel.undoConsumptionRemoval(consumption)
				}
				snackbar.show()
			}
		})
		itemTouchHelper.attachToRecyclerView(viewBinding.recyclerView)

		viewModel.consumptionList.observe(viewLifecycleOwner) { entities ->
			setRecyclerViewItems(entities)
		}

		viewModel.animateConsumptionEntry.observe(viewLifecycleOwner) { consumption ->
			viewBinding.recyclerView.post { animateEntry(consumption) }
		}
	}

	private fun animateEntry(entry: Consumption) {
		val adapter = viewBinding.recyclerView.adapter as ConsumptionRecyclerAdapter
		val itemPosition = adapter.getItemPosition(entry)

		// Rows that are not currently laid out have no holder, so they are skipped without
		// animating.
		val viewHolder = viewBinding.recyclerView.findViewHolderForAdapterPosition(itemPosition) ?: return
		val context = context ?: return

		val view = viewHolder.itemView
		val backgroundColor = ThemeUtils.getAttrValue(context, R.attr.colorSurface)
		val targetBackgroundColor = ThemeUtils.getAttrValue(context, R.attr.colorSecondary)

		// A 300 ms run repeated 3 times in reverse goes
		// surface→secondary→surface→secondary→surface. That is 1200 ms in total, ending on the
		// surface colour.
		val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), backgroundColor, targetBackgroundColor)
		colorAnimation.duration = 300
		colorAnimation.repeatCount = 3
		colorAnimation.repeatMode = ValueAnimator.REVERSE
		colorAnimation.addUpdateListener { animator -> view.setBackgroundColor(animator.animatedValue as Int) }
		colorAnimation.start()
	}

	private fun setRecyclerViewItems(entities: List<Consumption>) {
		// The list is shown once the first emission arrives.
		viewBinding.recyclerView.isVisible = true
		(viewBinding.recyclerView.adapter as ConsumptionRecyclerAdapter).setConsumptions(entities)
	}
}
