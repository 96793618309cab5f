/*
 * Hosts the app's tab screens in one frame and routes every tab change through the view model.
 * Bottom-bar taps, a restored tab or the intent's action go to MainViewModel, whose
 * selectedNavigationTab LiveData calls back into setSelectedNavigationTab to sync the bar and swap
 * fragments. Each tab fragment is created once per activity instance and reused by showFragment.
 * That method removes the fragment in the frame, shows or adds the new one, and calls onHide and
 * onShow. Further LiveData observers let the view model drive status-bar colour, system UI flags
 * and the in-app review prompt.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.GasStationViewState
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.view.ConsumptionCalculatorFragment
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityMainBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseAdActivity
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.settings.view.SettingsFragmentContainer
import com.talrovan.fuelprice.frontend.ui.station.view.favorite.GasStationFavoritesFragment
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.MainViewModel
import com.talrovan.fuelprice.frontend.ui.statistics.view.StatisticsFragment
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * MainActivity holds all fragments and implements the navigation logic of the app
 */
class MainActivity : BaseAdActivity() {

    companion object {
        /**
         * Doubles as the saved-state key for the selected bottom-bar item id.
         */
        private const val EXTRA_ACTIVE_TAB = "activeTab"
        const val EXTRA_FIRST_RUN = "firstRun"

        /**
         * Lets callers set the first-run flag on an intent before starting this activity.
         */
        fun setArgumentFirstRun(intent: Intent, firstRun: Boolean) {
            intent.putExtra(EXTRA_FIRST_RUN, firstRun)
        }

        fun setArgumentActiveTab(intent: Intent, navigationItemId: Int) {
            intent.putExtra(EXTRA_ACTIVE_TAB, navigationItemId)
        }
    }

    private val viewModel: MainViewModel by viewModel()
    private lateinit var viewBinding: ActivityMainBinding

    /**
     * The fragment showFragment displayed last; onSaveInstanceState keeps only this one, and
     * showFragment returns early when asked for it again.
     */
    private var activeFragment: BaseFragment? = null
    /**
     * Built once at construction, so switching tabs reuses the same instance instead of recreating
     * it.
     */
    private val gasStationListFragment = GasStationListFragment()
    private val gasStationFavoriteFragment = GasStationFavoritesFragment()
    private val gasStationMapFragment = GasStationMapFragment()
    private val consumptionCalculatorFragment = ConsumptionCalculatorFragment()
    private val statisticsFragment = StatisticsFragment()
    private val settingsFragment = SettingsFragmentContainer()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Returning true marks the item selected; the fragment swap waits for the view model's
        // selectedNavigationTab update.
        viewBinding.bottomNavigationBar.navigationView.setOnItemSelectedListener { menuItem ->
            viewModel.onNavigationItemSelected(menuItem.itemId)
            true
        }

        window.navigationBarColor =
            ThemeUtils.getAttrValue(this, R.attr.backgroundColor)
        // Hands the current systemUiVisibility flags to the view model, which pushes later values
        // through the systemUiVisibility observer below.
        viewModel.initialize(window.decorView.systemUiVisibility)

        viewModel.selectedNavigationTab.observe(this) {
            setSelectedNavigationTab(it)
        }

        viewModel.showAppRatingDialog.observe(this) {
            showAppRatingDialog()
        }

        viewModel.systemUiVisibility.observe(this) {
            window.decorView.systemUiVisibility = it
        }

        // These three observers ignore the emitted value; each emission only picks a status-bar
        // colour, so the latest one wins.
        viewModel.showStatusBarBackground.observe(this) {
            window.statusBarColor = ThemeUtils.getAttrValue(this, R.attr.backgroundColor)
        }
        viewModel.showStatusBarTransparent.observe(this) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        }
        viewModel.showStatusBarHalfTransparent.observe(this) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.gray_400_transparent)
        }


        // A saved tab id takes priority over the intent. After recreation the stored tab is
        // reselected, and only a fresh start passes intent.action to the view model; the -1
        // default is not reached because the key was checked first.
        if (savedInstanceState?.get(EXTRA_ACTIVE_TAB) != null) {
            viewModel.onNavigationItemSelected(
                savedInstanceState.getInt(
                    EXTRA_ACTIVE_TAB,
                    (-1)
                )
            )
        } else {
            viewModel.onCreate(intent?.action)
        }
    }

    private fun showAppRatingDialog() {
        val reviewManager = ReviewManagerFactory.create(this)
        // The review request is asynchronous; on failure only a log entry is written and no dialog
        // appears.
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = request.result
                reviewManager.launchReviewFlow(this, reviewInfo)
            } else {
                Log.e("FuelPrice", "In-App review failed", request.exception)
            }
        }

    }

    /**
     * Sets the bar first so tabs chosen by the view model show as selected; an id outside these
     * five cases only updates the bar.
     */
    private fun setSelectedNavigationTab(itemId: Int) {
        viewBinding.bottomNavigationBar.navigationView.selectedItemId = itemId
        when (itemId) {
            R.id.navigationItemGasStations -> showFragment(this.getGasStationFragment())
            R.id.navigationItemFavorites -> {
                viewModel.trackEvent(Event.SCREEN_GAS_STATION_FAVORITES)
                showFragment(this.gasStationFavoriteFragment)
            }
            R.id.navigationItemConsumption -> {
                viewModel.trackEvent(Event.SCREEN_STATISTICS)
                showFragment(this.consumptionCalculatorFragment)
            }
            R.id.navigationItemStatistics -> {
                viewModel.trackEvent(Event.SCREEN_STATISTICS)
                showFragment(this.statisticsFragment)
            }
            R.id.navigationItemSettings -> {
                viewModel.trackEvent(Event.SCREEN_SETTINGS)
                showFragment(this.settingsFragment)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_ACTIVE_TAB, viewBinding.bottomNavigationBar.navigationView.selectedItemId)
        // Remove every fragment except the active one before the state is saved
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment != activeFragment) {
                fragmentTransaction.remove(fragment)
            }
        }
        // commitNow removes the fragments synchronously, so the removal is complete before super
        // saves fragment state.
        fragmentTransaction.commitNowAllowingStateLoss()
        // The bundle is written once, after the other fragments have been removed.
        super.onSaveInstanceState(outState)
    }

    private fun showFragment(newFragment: BaseFragment) {
        // Compared by reference with the field, so selecting the current tab again does nothing.
        if (activeFragment == newFragment) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out)

        // This local shadows the field and is whatever sits in the frame now; it gets onHide and
        // is removed rather than hidden.
        val activeFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentFrame)
        if (activeFragment != null) {
            if (activeFragment is BaseFragment) activeFragment.onHide()
            fragmentTransaction.remove(activeFragment)
        }
        // A fragment still known to the manager is shown again; otherwise it is added to the
        // frame.
        if (supportFragmentManager.fragments.contains(newFragment)) {
            fragmentTransaction.show(newFragment)
        } else {
            fragmentTransaction.add(R.id.fragmentFrame, newFragment)
        }
        // Allowing state loss keeps a switch made after onSaveInstanceState from throwing.
        fragmentTransaction.commitAllowingStateLoss()
        this.activeFragment = newFragment
        // onShow runs in a later main-thread message and reads the field then, so after two quick
        // switches the later fragment receives it.
        Handler(Looper.getMainLooper()).post {
            this.activeFragment?.onShow()
        }
    }

    /**
     * Any state other than MAP falls back to the list fragment; the matching screen event is
     * tracked either way.
     */
    private fun getGasStationFragment(): BaseFragment {
        if (viewModel.gasStationViewState == GasStationViewState.MAP) {
            viewModel.trackEvent(Event.SCREEN_GAS_STATION_MAP)
            return this.gasStationMapFragment
        }
        viewModel.trackEvent(Event.SCREEN_GAS_STATION_LIST)
        return this.gasStationListFragment
    }
}
