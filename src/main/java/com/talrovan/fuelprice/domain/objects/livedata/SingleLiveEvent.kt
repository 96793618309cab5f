/*
 * Signals payload-less events by posting a fresh Event object on each send().
 */
package com.talrovan.fuelprice.domain.objects.livedata

class SingleLiveEvent : SingleLiveData<SingleLiveEvent.Event>() {

    override fun send() {
        postValue(Event())
    }

    inner class Event
}
