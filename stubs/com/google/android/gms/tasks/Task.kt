// Stand-in for Google Play services Tasks (play-services-tasks, needs Google Play services): every
// Task is made finished (Tasks.forResult / forException), so its listeners run at once.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

class Task<T> internal constructor(private val value: T?, val exception: Exception?) {
    val isComplete: Boolean get() = true
    val isCanceled: Boolean get() = false
    val isSuccessful: Boolean get() = exception == null

    val result: T
        get() {
            exception?.let { throw RuntimeExecutionException(it) }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

    /**
     * The listener runs on the calling thread before this returns. Play services runs listeners
     * added without an executor on the main thread.
     */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>): Task<T> =
        apply { executor.execute { listener.onComplete(this) } }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { exception?.let(listener::onFailure) }
}

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = Task(result, null)

    @JvmStatic
    fun <T> forException(e: Exception): Task<T> = Task(null, e)
}
