/*
 * MutableLiveData holding a Resource wrapper, with helpers to test for and unwrap its inner value.
 */
package com.talrovan.fuelprice.domain.objects.livedata

import androidx.lifecycle.MutableLiveData

import com.talrovan.fuelprice.domain.objects.Resource

class ResourceLiveData<T> : MutableLiveData<Resource<T>>() {

    /**
     * True both when no Resource is set and when the Resource's inner value is null.
     */
    val isEmpty: Boolean
        get() = value?.value == null

    /**
     * Throws NullPointerException in either empty case, so check isEmpty first.
     */
    val resourceValue: T
        get() = value!!.value!!

    companion object {

        @JvmStatic
        fun <T> of(value: Resource<T>): ResourceLiveData<T> {
            val result = ResourceLiveData<T>()
            result.value = value
            return result
        }
    }
}
