/*
 * Small view and label helpers: one switches a view between visible and gone, one between
 * invisible and visible, and one picks the string resource for a fuel type.
 */
package unnamed

import android.view.View
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.ui.R

infix fun View.setVisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/**
 * Any fuel type other than the two petrol grades gets the diesel label.
 */
fun FuelType.toStringRes(): Int = when (this) {
    FuelType.PETROL_E5 -> R.string.petrol_e5
    FuelType.PETROL_E10 -> R.string.petrol_e10
    else -> R.string.diesel
}
