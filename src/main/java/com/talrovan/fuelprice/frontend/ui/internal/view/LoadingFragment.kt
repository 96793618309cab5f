/*
 * Inflates the loading layout as a fragment with no logic of its own; ShopActivity puts it in
 * place while the shop is loading.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentLoadingBinding

class LoadingFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentLoadingBinding.inflate(inflater, container, false).root
    }
}
