/*
 * Shows the statistics screen: it inflates its own layout, starts the activity-scoped view model,
 * and swaps a child fragment in one frame to match the view state, showing a loading screen, an
 * error message or the chart. Two observed events each open a web page in another app, with a
 * short snackbar if no app can handle it. Child swaps are posted to the main looper and committed
 * through the child fragment manager.
 */
package com.talrovan.fuelprice.frontend.ui.statistics.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentStatisticsBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.LoadingFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.MessageFragment
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.statistics.viewmodel.StatisticsViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class StatisticsFragment : BaseFragment() {

	/**
	 * The binding view for this fragment.
	 */
	private lateinit var viewBinding: FragmentStatisticsBinding

	/**
	 * The view model for this fragment.
	 */
	private val viewModel by activityViewModel<StatisticsViewModel>()

	/**
	 * Created once with this fragment and reused on every RESULT state, while the loading and
	 * message fragments are new on each swap.
	 */
	private val chartFragment = StatisticsChartFragment()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// attachToRoot is false because the fragment manager attaches the returned root to the
		// container itself.
		viewBinding = FragmentStatisticsBinding.inflate(inflater, container, false)
		return viewBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs on every view creation, including recreation, before the observers below are
		// registered.
		viewModel.onCreate()
		// The emitted value is ignored; each emission opens the page once.
		viewModel.openSpritpreiseWebsite.observe(viewLifecycleOwner) {
			try {
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://spritpreise.jetzt")))
			} catch (e: ActivityNotFoundException) {
				// Reached when no installed app handles ACTION_VIEW for this URI.
				Snackbar.make(viewBinding.root, R.string.intent_no_app_available, Snackbar.LENGTH_SHORT).show()
			}
		}
		viewModel.openSpritpreiseGasStationLaw2026Website.observe(viewLifecycleOwner) {
			try {
				startActivity(
					Intent(Intent.ACTION_VIEW, Uri.parse("https://spritpreise.jetzt/tankstellengesetz-2026/"))
				)
			} catch (e: ActivityNotFoundException) {
				Snackbar.make(viewBinding.root, R.string.intent_no_app_available, Snackbar.LENGTH_SHORT).show()
			}
		}
		viewModel.viewState.observe(viewLifecycleOwner) { state ->
			when (state) {
				ViewState.LOADING -> showFragment(LoadingFragment())
				ViewState.MESSAGE -> {
					val message = Message.error(R.string.statistics_connection_error)
					showFragment(MessageFragment.newInstance(message))
				}
				ViewState.RESULT -> showFragment(chartFragment)
			}
		}
	}

	/**
	 * Shows the given [BaseFragment] in [R.id.fragmentFrameStatistics]
	 */
	private fun showFragment(fragment: BaseFragment?) {
		fragment?.let { f ->
			val fragmentManager = childFragmentManager
			// Posting defers the swap until after the current observer callback returns.
			Handler(Looper.getMainLooper()).post {
				val transaction = fragmentManager.beginTransaction()
				transaction.replace(R.id.fragmentFrameStatistics, f)
				// Swaps replace the shown fragment without a back-stack entry, so earlier states
				// do not stack up.
				transaction.disallowAddToBackStack()
				// Lets the posted commit go ahead even if state was saved before it ran.
				transaction.commitAllowingStateLoss()
			}
		}
	}
}
