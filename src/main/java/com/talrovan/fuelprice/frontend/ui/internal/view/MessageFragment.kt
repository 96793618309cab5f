/*
 * Passes a Message through the fragment's argument bundle and reads it back when the view is
 * built, to set the text and the optional icon.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentMessageBinding
import unnamed.setVisible

/**
 * Shows a message with its icon, if it has one.
 */
class MessageFragment : BaseFragment() {

    companion object {
        private const val ARG_MESSAGE = "message"

        /**
         * Use this instead of the constructor: onCreateView requires the arguments and throws if
         * they were never set.
         */
        fun newInstance(message: Message): MessageFragment {
            return MessageFragment().apply {
                arguments = Bundle().apply { putSerializable(ARG_MESSAGE, message) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentMessageBinding.inflate(inflater, container, false)
        val message = requireArguments().getSerializable(ARG_MESSAGE) as Message

        viewBinding.messageBlockText.setText(message.textRes)
        message.drawableRes?.let { viewBinding.messageBlockIcon.setImageResource(it) }
        // The icon's visibility follows drawableRes, so a message without a drawable shows text
        // only.
        viewBinding.messageBlockIcon.setVisible(message.drawableRes != null)

        return viewBinding.root
    }
}
