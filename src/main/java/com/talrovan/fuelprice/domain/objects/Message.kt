package com.talrovan.fuelprice.domain.objects

import java.io.Serializable

/**
 * Messages that can be shown in the UI, for example errors.
 *
 * @property textRes Text resource ID for this message
 * @property drawableRes Drawable resource ID for the icon to be shown with this message
 * @property type Type of the message
 */
data class Message(val textRes: Int, val type: Type, val drawableRes: Int? = null) : Serializable {

    companion object {

        fun info(textRes: Int): Message = Message(textRes, Type.INFO)

        /**
         * Only info messages can carry an icon; error() always leaves drawableRes null.
         */
        fun info(textRes: Int, drawableRes: Int): Message = Message(textRes, Type.INFO, drawableRes)

        fun error(textRes: Int): Message = Message(textRes, Type.ERROR)
    }

    /**
     * Possible types of messages.
     */
    enum class Type {
        INFO,
        ERROR,
    }
}
