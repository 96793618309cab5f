package com.talrovan.fuelprice.domain.objects.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each value once: a value already handed to an observer is not replayed, e.g. to an
 * observer registered again after a configuration change.
 */
open class SingleLiveData<T> : MutableLiveData<T>() {

    /**
     * True from setValue until one observer has received that value.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With several observers only the first one to see a value gets it, because compareAndSet
        // clears the flag.
        super.observe(owner) {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        // Set before super.setValue, because that call dispatches to observers right away.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Sends the current value again, from any thread.
     */
    open fun send() {
        // postValue later calls setValue on the main thread, which marks the value pending again.
        postValue(value)
    }
}
