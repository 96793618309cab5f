// Stand-in for Firebase Installations (needs Google's servers): the installation id is a random
// UUID kept for the life of the process; delete() drops it, so the next id is a new one.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseInstallations private constructor() {
    private var installationId: String? = null

    val id: Task<String>
        get() = Tasks.forResult(synchronized(this) { installationId ?: UUID.randomUUID().toString().also { installationId = it } })

    fun delete(): Task<Void?> {
        synchronized(this) { installationId = null }
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance() = instance
    }
}

val Firebase.installations: FirebaseInstallations
    get() = FirebaseInstallations.getInstance()
