/*
 * Lets the user pick which favorite group a home-screen widget shows, then hands the outcome back
 * to the widget host. onCreate reads the widget id from the launching intent and passes it to the
 * view model. After that the activity only renders and forwards: the groups LiveData becomes a
 * list of radio buttons, taps and the Save/Cancel buttons go back to the view model, and
 * finishWithResult sets the activity result and closes. The chosen group lives in the view model,
 * so the list re-checks the stored uid each time groups are emitted again.
 */
package com.talrovan.fuelprice.frontend.ui.widget.view

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.talrovan.fuelprice.domain.objects.station.FavoriteGroupInfo
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityFavoritesWidgetConfigBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.widget.viewmodel.FavoritesWidgetConfigurationViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity to configure the favorites widget.
 */
class FavoritesWidgetConfigurationActivity : BaseThemeActivity() {

    private val viewModel: FavoritesWidgetConfigurationViewModel by viewModel()
    private lateinit var viewBinding: ActivityFavoritesWidgetConfigBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFavoritesWidgetConfigBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)

        // Falls back to INVALID_APPWIDGET_ID when the extra is absent and also when the intent or
        // its extras are null, so the view model always receives an Int.
        val appWidgetId =
            intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // The view model gets the id before any observer is attached; LiveData still delivers its
        // current value to observers registered later.
        viewModel.onCreated(appWidgetId)

        // Observe completion event and send result to widget manager.
        viewModel.finishWithResult.observe(this) {
            // Both the result code and the result intent come from the view model, which decides
            // between save and cancel.
            setResult(it.resultCode, it.resultValue)
            finish()
        }

        // Observe available groups and show them in a list.
        viewModel.groups.observe(this) {
            // Clearing first keeps a re-emitted list from stacking duplicate buttons.
            viewBinding.groups.removeAllViews()

            for (group in it) {
                val button = RadioButton(this)
                // RadioGroup.check works by view id, so each button created here needs its own
                // unique id.
                button.id = View.generateViewId()
                button.text = getGroupTitle(group)

                // For example, 10 dp on a screen with density 2.0 gives a 20 px top margin above
                // each button.
                val margin = convertDpToPx(10)
                val layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, margin, 0, 0)
                button.layoutParams = layoutParams
                // Only the checked transition is forwarded; the uncheck that happens when another
                // button is chosen is ignored.
                button.setOnCheckedChangeListener { _, isChecked ->
                    // Tells viewModel when group is selected.
                    if (isChecked) {
                        viewModel.onGroupSelected(group)
                    }
                }

                viewBinding.groups.addView(button)

                // restore selected group
                if (viewModel.selectedGroupUid != null && viewModel.selectedGroupUid == group.uid) {
                    viewBinding.groups.check(button.id)
                }
            }
        }

        viewBinding.buttonSave.setOnClickListener {
            viewModel.onSaveClicked()
        }
        viewBinding.buttonCancel.setOnClickListener {
            viewModel.onCancelClicked()
        }
    }

    /**
     * Built-in groups use localized labels, and every title gets its station count appended, e.g.
     * "Work (3)".
     */
    private fun getGroupTitle(group: FavoriteGroupInfo): String {
        return (if (group.isAll) {
            getString(R.string.favorite_groups_all)
        } else if (group.isUngrouped) {
            getString(R.string.favorite_group_ungrouped)
        } else {
            group.title
        }) + " (${group.stationCount})"
    }

    /**
     * toInt truncates, e.g. 10 dp at density 2.625 gives 26.25 and becomes 26 px.
     */
    private fun convertDpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }
}
