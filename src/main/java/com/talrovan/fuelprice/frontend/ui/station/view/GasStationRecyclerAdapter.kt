/*
 * Turns a list of gas stations into RecyclerView rows and can insert one native ad row at
 * adsIndex. When ads are on, any position at or past adsIndex is shifted down by one to find its
 * station. Stable ids come from station id hashes, and a separate id is kept for the ad row.
 * Callers replace the stations through updateStations and the ad through updateNativeAd. A null ad
 * turns the ad row off, and nothing shown here turns it back on.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderGasStationBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderGasStationNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd

class GasStationRecyclerAdapter(
    private var stations: List<GasStation>,
    private val callback: Callback,
    private var adsEnabled: Boolean = false,
    private var nativeAd: NativeAd? = null,
    private val adsIndex: Int = -1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_STATION = 1
        private const val VIEW_TYPE_ADS = 2

        /**
         * Lies outside the Int range that station id hashes widen into, so it cannot equal a
         * station row's id.
         */
        const val ID_ADS = Long.MAX_VALUE
    }

    private var showStationDistance = false

    init {
        // With stable ids, getItemId must return the same value for the same item across updates.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        fun createGasStationViewHolder(): RecyclerView.ViewHolder {
            val viewBinding = ViewHolderGasStationBinding.inflate(inflater, parent, false)
            return GasStationViewHolder(viewBinding)
        }

        fun createGasStationAdsViewHolder(): RecyclerView.ViewHolder {
            val viewBinding = ViewHolderGasStationNativeAdBinding.inflate(inflater, parent, false)
            return GasStationNativeAdViewHolder(viewBinding)
        }

        // Any view type other than the ad type gets a station row.
        return when (viewType) {
            VIEW_TYPE_ADS -> createGasStationAdsViewHolder()
            else -> createGasStationViewHolder()
        }
    }

    override fun onBindViewHolder(genericViewHolder: RecyclerView.ViewHolder, position: Int) {
        if (genericViewHolder is GasStationViewHolder) {
            val station = stations.getStationForPosition(position)
            genericViewHolder.bind(station, showStationDistance, false, callback)
            // Set on every bind so the listener holds the station now shown at this position.
            genericViewHolder.itemView.setOnClickListener { callback.onGasStationSelected(station) }
        } else if (genericViewHolder is GasStationNativeAdViewHolder) {
            // If no ad is loaded, the ad row keeps whatever it showed before.
            nativeAd?.let { genericViewHolder.bind(it) }
        }
    }

    override fun getItemCount(): Int {
        val sizeWithoutAds = stations.size
        // The ad row counts only once the list reaches adsIndex. With adsIndex 3 and 3 stations
        // there are 4 rows, and the ad is last at position 3. With 2 stations there are 2 rows and
        // no ad.
        return if (adsEnabled && sizeWithoutAds >= adsIndex) sizeWithoutAds + 1 else sizeWithoutAds
    }

    override fun getItemId(position: Int): Long {
        // A station id's hashCode is an Int, widened here to Long.
        return if (adsEnabled && position == adsIndex) ID_ADS else stations.getStationForPosition(position).id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (adsEnabled && position == adsIndex) VIEW_TYPE_ADS else VIEW_TYPE_STATION
    }

    fun setShowStationDistance(showStationDistance: Boolean) {
        this.showStationDistance = showStationDistance
    }

    interface Callback {
        fun onGasStationFavoriteToggleSelected(station: GasStation)
        fun onGasStationIgnoreToggleSelected(station: GasStation)
        fun onGasStationNavigationSelected(station: GasStation)
        fun onGasStationSelected(station: GasStation)
        fun onFilterButtonClicked()
    }

    /**
     * Replaces the list and tells the RecyclerView which rows changed.
     */
    fun updateStations(newStations: List<GasStation>) {
        notifyDataSetChanged()
        // The diff compares against the list still held in stations, so the field is replaced only
        // afterwards.
        DiffUtil.calculateDiff(GasStationDiffCallback(stations, newStations)).dispatchUpdatesTo(this)
        stations = newStations
    }

    fun updateNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
        if (adsEnabled) {
            if (nativeAd == null) {
                // Turned off before the removal notice so the count and positions already leave
                // out the ad row.
                adsEnabled = false
                // A removal is reported only when the list was long enough to show the ad row,
                // matching getItemCount.
                if (stations.size >= adsIndex) notifyItemRemoved(adsIndex)
            } else if (stations.size >= adsIndex) {
                // A new ad for an existing ad row rebinds it in place.
                notifyItemChanged(adsIndex)
            }
        }
    }

    private fun List<GasStation>.getStationForPosition(position: Int): GasStation {
        // With adsIndex 2 and ads on, position 1 is station 1, position 2 is the ad, and position
        // 3 maps to station 2.
        val positionWithoutAds = if (adsEnabled && position >= adsIndex) position - 1 else position
        return get(positionWithoutAds)
    }
}
