// Stand-in for MaterialShowcaseView (a renderer, not served here): the builder takes the settings
// and show() shows nothing.
package uk.co.deanwild.materialshowcaseview

import android.app.Activity
import android.view.View

class MaterialShowcaseView private constructor() {

    class Builder(activity: Activity) {
        fun setTarget(target: View) = this
        fun setTitleText(resId: Int) = this
        fun setContentText(resId: Int) = this
        fun setContentTextColor(textColour: Int) = this
        fun setDelay(delayInMillis: Int) = this
        fun setShapePadding(padding: Int) = this
        fun setDismissOnTargetTouch(dismissOnTargetTouch: Boolean) = this
        fun setDismissOnTouch(dismissOnTouch: Boolean) = this
        fun setTargetTouchable(targetTouchable: Boolean) = this
        fun singleUse(showcaseID: String) = this
        /**
         * Draws nothing here; the library's show() displays the overlay.
         */
        fun show() = Unit
    }
}
