// Stand-in for Firebase Cloud Messaging (needs Google's servers): the push token is the stand-in's
// installation id; nothing is ever pushed, a RemoteMessage only carries the data map it is made with.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.installations.FirebaseInstallations

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() = FirebaseInstallations.getInstance().id

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()

class RemoteMessage(val data: Map<String, String>)

open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) = Unit

    open fun onMessageReceived(message: RemoteMessage) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}
