/*
 * Shows one gas station's details: a non-interactive map preview in a collapsing app bar above a
 * fragment area that shows a loading view, a message or the station details, depending on the view
 * model's state. The launching intent must be filled by putArguments, because onCreate reads those
 * extras. onCreate sets up the toolbar, swipe-to-refresh and map, then subscribes to the view
 * model's live data and events, and only then calls viewModel.onCreate. View-model events open a
 * maps app, the complaint screen or the price history, or show snackbars.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.complaint.view.ComplaintActivity
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityGasStationDetailBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseAdActivity
import com.talrovan.fuelprice.frontend.ui.internal.view.LoadingFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.MessageFragment
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.station.view.CollapsingToolbarListener
import com.talrovan.fuelprice.frontend.ui.station.view.pricehistory.PriceHistoryDetailActivity
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLEncoder
import java.util.Locale

class GasStationDetailActivity : BaseAdActivity() {
    private lateinit var viewBinding: ActivityGasStationDetailBinding

    val viewModel: GasStationDetailViewModel by viewModel()

    /**
     * Class of the fragment last passed to showFragment, null before the first one; setViewState
     * checks it so repeated RESULT states do not recreate the detail fragment.
     */
    private var currentFragmentClass: Class<out Fragment>? = null

    /**
     * System UI flags read right after super.onCreate; onCreate adds the fullscreen layout flags
     * to them, so flags already set are kept.
     */
    private var initialSystemUiVisibility = 0

    companion object {
        private const val EXTRA_STATION_ID = "stationId"
        private const val EXTRA_STATION_TITLE = "stationTitle"
        private const val EXTRA_STATION_LATITUDE = "stationLatitude"
        private const val EXTRA_STATION_LONGITUDE = "stationLongitude"

        @JvmStatic
        fun putArguments(intent: Intent, station: GasStation) {
            intent.putExtra(EXTRA_STATION_ID, station.id)
            intent.putExtra(EXTRA_STATION_TITLE, station.title)
            intent.putExtra(EXTRA_STATION_LATITUDE, station.lat)
            intent.putExtra(EXTRA_STATION_LONGITUDE, station.lng)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading decorView makes the window create its decor view if it has none; the value
        // itself is discarded.
        window.decorView
        super.onCreate(savedInstanceState)
        initialSystemUiVisibility = window.decorView.systemUiVisibility

        // Both !! throw if the intent carries no extras or no station id; the title may be null
        // and is passed as is to viewModel.onCreate.
        val stationId = intent.extras!!.getString(EXTRA_STATION_ID)!!
        val stationTitle = intent.extras!!.getString(EXTRA_STATION_TITLE)
        val stationLatitude = intent.extras!!.getDouble(EXTRA_STATION_LATITUDE)
        val stationLongitude = intent.extras!!.getDouble(EXTRA_STATION_LONGITUDE)

        // view binding
        viewBinding = ActivityGasStationDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Runs after setDisplayHomeAsUpEnabled, so the up arrow exists to be tinted; the safe call
        // skips tinting when there is no icon.
        viewBinding.toolbar.navigationIcon?.setTint(
            ThemeUtils.getAttrValue(this, android.R.attr.textColorPrimary)
        )

        // draw the content behind the status bar
        window.decorView.systemUiVisibility =
            initialSystemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        viewBinding.appBarLayout.addOnOffsetChangedListener(CollapsingToolbarListener(this))

        // listener
        viewBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }

        viewBinding.swipeRefreshLayout.setColorSchemeColors(
            ThemeUtils.getAttrValue(this, android.R.attr.colorPrimary)
        )

        // Runs once the map fragment hands over its map; clear() removes earlier markers so the
        // callback can run again without duplicating them.
        getMapAsync(OnMapReadyCallback { googleMap ->
            val latLng = LatLng(stationLatitude, stationLongitude)

            googleMap.clear()

            val style = MapStyleOptions.loadRawResourceStyle(this, viewModel.getMapStyle())
            googleMap.setMapStyle(style)

            // set click listener
            googleMap.setOnMapClickListener { viewModel.onNavigateClicked() }

            // disable ui settings
            googleMap.uiSettings.isCompassEnabled = false
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            // With every gesture off, the map only previews the location, and a tap goes to
            // onNavigateClicked instead.
            googleMap.uiSettings.isAllGesturesEnabled = false

            // add marker
            val markerOptions = MarkerOptions().position(latLng)
            googleMap.addMarker(markerOptions)

            // move map to marker
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
            googleMap.moveCamera(cameraUpdate)

            // animate view
            viewBinding.toolbarShadow.animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())

            // Google attribution
            val watermark = viewBinding.mapToolbar.findViewWithTag<View>("GoogleWatermark")
            if (watermark != null && watermark.layoutParams is RelativeLayout.LayoutParams) {
                val params = watermark.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                params.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                params.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                watermark.layoutParams = params
            }
        })

        // viewModel
        viewModel.liveEventStatusBarTransparent.observe(this) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparent_50)
        }

        viewModel.liveEventStatusBarSurface.observe(this) {
            window.statusBarColor = ThemeUtils.getAttrValue(this, R.attr.colorSurface)
        }

        viewModel.liveDataViewState.observe(this) {
            setViewState(it)
        }

        viewModel.liveDataStationTitle.observe(this) {
            supportActionBar!!.title = it
        }

        // Builds a geo URI; for latitude 48.1, longitude 11.5 and title "A B" it yields
        // "geo:0,0?q=48.100000,11.500000(A+B)". Locale.ENGLISH keeps the dot as the decimal
        // separator, and the title must already be set or !! throws.
        viewModel.liveEventNavigate.observe(this) {
            try {
                val uri = String.format(
                    Locale.ENGLISH,
                    "geo:0,0?q=%f,%f(%s)",
                    stationLatitude,
                    stationLongitude,
                    URLEncoder.encode(viewModel.liveDataStationTitle.value!!, "UTF-8")
                )

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                Snackbar.make(
                    viewBinding.root,
                    R.string.intent_no_app_available,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        // Passes the station id from the intent and the title from the view model; the title must
        // already be set, or !! throws.
        viewModel.liveEventComplain.observe(this) {
            val intent = Intent(this, ComplaintActivity::class.java)
            ComplaintActivity.putArguments(intent, stationId, viewModel.liveDataStationTitle.value!!)
            startActivity(intent)
        }

        viewModel.liveEventMessage.observe(this) {
            Snackbar.make(viewBinding.root, it, Snackbar.LENGTH_SHORT).show()
        }

        viewModel.liveEventPriceHistoryDetails.observe(this) {
            val intent = Intent(this, PriceHistoryDetailActivity::class.java)
            PriceHistoryDetailActivity.putArguments(intent, stationId)
            startActivity(intent)
        }

        // Called last so every observer above is registered before the view model starts emitting.
        viewModel.onCreate(stationId, stationTitle)
    }

    /**
     * LOADING always swaps in a new LoadingFragment and leaves the refresh spinner running.
     * MESSAGE reads viewModel.message, so the view model must set it before posting that state.
     * RESULT replaces the fragment only if the detail fragment is not already shown: after
     * LOADING, RESULT, RESULT, the second RESULT keeps the existing fragment. Any other state is
     * ignored.
     */
    private fun setViewState(viewState: ViewState) {
        if (viewState == ViewState.LOADING) {
            showFragment(LoadingFragment())

            return
        }

        if (viewState == ViewState.MESSAGE) {
            viewBinding.swipeRefreshLayout.isRefreshing = false

            val message = viewModel.message!!

            return showFragment(MessageFragment.newInstance(message))
        }

        if (viewState == ViewState.RESULT) {
            viewBinding.swipeRefreshLayout.isRefreshing = false

            if (currentFragmentClass != GasStationDetailFragment::class.java) {
                showFragment(GasStationDetailFragment())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()
    }

    private fun showFragment(fragment: Fragment) {
        // Recorded before the transaction is committed, so setViewState sees the new class even
        // while the replace is still pending.
        currentFragmentClass = fragment.javaClass

        val transaction = supportFragmentManager.beginTransaction()

        transaction.replace(R.id.fragmentFrameDetail, fragment)

        // Unlike commit, this does not throw after the state has been saved, but the change may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Looks up the SupportMapFragment in the mapToolbar container; if none is found, the callback
     * never runs. The request is posted to the root view, so it runs later rather than inside
     * onCreate.
     */
    private fun getMapAsync(callback: OnMapReadyCallback) {
        val supportMapFragment =
            supportFragmentManager.findFragmentById(R.id.mapToolbar) as SupportMapFragment?

        if (null != supportMapFragment) {
            viewBinding.root.post {
                supportMapFragment.getMapAsync(callback)
            }
        }
    }
}
