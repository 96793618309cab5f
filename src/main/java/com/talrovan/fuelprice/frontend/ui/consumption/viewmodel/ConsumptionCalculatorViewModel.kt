/*
 * Holds the consumption-calculator screen state as LiveData: a date-descending list, the message
 * or result view state, the chart selection, one-shot navigation and animation signals, and
 * whether the reset action is visible. Showing the screen, editing a record and deleting all
 * records reload the full list from ConsumptionDatabase through loadData. Swipe deletion, new
 * calculations and undo instead write to the database and then patch the in-memory list. Each
 * database call runs inside viewModelScope before any LiveData is changed.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.vibration.usecase.Vibrate
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils

class ConsumptionCalculatorViewModel(
    private val consumptionDatabase: ConsumptionDatabase,
    private val vibrate: Vibrate,
    private val trackEvent: TrackEvent,
) : ViewModel() {

    /**
     * Starts in MESSAGE, paired with the no-results message, until a load finds rows.
     */
    val viewState: MutableLiveData<ViewState> = MutableLiveData(ViewState.MESSAGE)
    val consumptionList: MutableLiveData<List<Consumption>> = MutableLiveData()
    val selectedValue: MutableLiveData<Consumption> = MutableLiveData()
    val animateConsumptionEntry: SingleLiveData<Consumption> = SingleLiveData()
    val navigateToCalculateActivity: SingleLiveEvent = SingleLiveEvent()
    val resetActionVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Reset to this same no-results info each time the list becomes empty.
     */
    var message: Message? = Message.info(R.string.consumption_no_results, R.drawable.ic_baseline_menu_book_24)

    fun onShow() {
        loadData()
        trackEvent(Event.SCREEN_CONSUMPTION_CALCULATOR)
    }

    /**
     * Needs consumptionList to be set already, or the !! throws. remove drops only the first
     * element equal to the swiped one. Emptying the list hides the reset action and switches back
     * to the message state.
     */
    fun onSwiped(consumption: Consumption) {
        viewModelScope.launch {
            consumptionDatabase.delete(consumption)
            val newList: MutableList<Consumption> = consumptionList.value!!.toMutableList()
            newList.remove(consumption)
            consumptionList.value = newList
            resetActionVisible.value = CollectionUtils.isNotEmpty(newList)

            if (CollectionUtils.isEmpty(newList)) {
                message = Message.info(R.string.consumption_no_results, R.drawable.ic_baseline_menu_book_24)
                viewState.value = ViewState.MESSAGE
            }
        }
    }

    /**
     * Any chart entry whose data is not a Consumption fails the cast with ClassCastException. The
     * device vibrates before the selection is published.
     */
    fun onConsumptionSelectedInChart(e: Entry) {
        vibrate()
        selectedValue.value = e.data as Consumption
    }

    fun onFabClicked() {
        navigateToCalculateActivity.send()
    }

    fun onConsumptionDeselectedInChart() {
        selectedValue.value = null
    }

    /**
     * Reinserts the record, then takes the same path as a new calculation, so the list is
     * re-sorted and the entry is animated.
     */
    fun undoConsumptionRemoval(consumption: Consumption) {
        viewModelScope.launch {
            consumptionDatabase.insert(consumption)
            onNewConsumptionCalculated(consumption)
        }
    }

    /**
     * Merges the new item into the current list. For example, a new item dated 200 ms added to
     * [300, 100] gives [300, 200, 100]. The sort is stable, so on a tie the new item comes first.
     * The list is never empty here, so the result state and reset action are always turned on.
     */
    fun onNewConsumptionCalculated(newConsumption: Consumption) {
        val newList = mutableListOf(newConsumption)

        if (consumptionList.value != null) {
            newList.addAll(consumptionList.value!!)
        }

        val sortedList = newList.sortedByDescending { it.date.millis }
        viewState.value = ViewState.RESULT
        consumptionList.value = sortedList
        animateConsumptionEntry.value = newConsumption
        resetActionVisible.value = true

    }

    fun onConsumptionEdited() {
        loadData()
    }

    /**
     * Only this exact action string opens the calculator; null or any other string does nothing.
     */
    fun runShortcutAction(shortcutAction: String?) {
        if ("com.talrovan.fuelprice.shortcut.CALCULATE_CONSUMPTION" == shortcutAction) {
            navigateToCalculateActivity.send()
        }
    }

    /**
     * Reloading after deleteAll sets the list to empty, shows the message state and hides the
     * reset action.
     */
    fun onDeleteAllClicked() {
        viewModelScope.launch {
            consumptionDatabase.deleteAll()
            loadData()
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            // Uses the same newest-first ordering as onNewConsumptionCalculated, so both paths
            // present the list the same way.
            val consumptions =
                consumptionDatabase.selectAll().sortedByDescending { it.date.millis }

            consumptionList.value = consumptions

            if (CollectionUtils.isNotEmpty(consumptions)) {
                viewState.value = ViewState.RESULT
                resetActionVisible.value = true
            } else {
                message = Message.info(R.string.consumption_no_results, R.drawable.ic_baseline_menu_book_24)
                viewState.value = ViewState.MESSAGE
                resetActionVisible.value = false
            }
        }
    }


}
