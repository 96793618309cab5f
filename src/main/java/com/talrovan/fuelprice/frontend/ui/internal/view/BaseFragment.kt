package com.talrovan.fuelprice.frontend.ui.internal.view

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. The hosting screen calls onShow and onHide when it switches the
 * fragment in or out.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Both hooks are empty by default, so subclasses override only what they need.
     */
    open fun onShow() {
    }

    open fun onHide() {
    }
}
