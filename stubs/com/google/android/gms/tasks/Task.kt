// Stand-in for Google Play services Tasks (play-services-tasks, needs Google Play services): a Task
// is finished once by its TaskCompletionSource; listeners run when it finishes, or at once if it has.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

class Task<T> internal constructor() {
    private var complete = false
    private var value: T? = null
    private val pending = mutableListOf<() -> Unit>()

    var exception: Exception? = null
        private set
    val isComplete: Boolean get() = synchronized(this) { complete }
    val isCanceled: Boolean get() = false
    val isSuccessful: Boolean get() = synchronized(this) { complete && exception == null }

    val result: T
        get() = synchronized(this) {
            check(complete) { "Task is not yet complete" }
            exception?.let { throw RuntimeExecutionException(it) }
            @Suppress("UNCHECKED_CAST")
            value as T
        }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = whenComplete { listener.onComplete(this) }

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>): Task<T> =
        whenComplete { executor.execute { listener.onComplete(this) } }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = whenComplete { exception?.let(listener::onFailure) }

    private fun whenComplete(action: () -> Unit): Task<T> {
        val now = synchronized(this) { complete.also { if (!it) pending += action } }
        if (now) action()
        return this
    }

    internal fun finish(result: T?, error: Exception?) {
        val actions = synchronized(this) {
            check(!complete) { "Task is already complete" }
            complete = true
            value = result
            exception = error
            pending.toList().also { pending.clear() }
        }
        actions.forEach { it() }
    }
}

abstract class CancellationToken {
    abstract val isCancellationRequested: Boolean
}

class CancellationTokenSource {
    private var cancelled = false
    val token: CancellationToken = object : CancellationToken() {
        override val isCancellationRequested: Boolean get() = cancelled
    }

    fun cancel() {
        cancelled = true
    }
}

class TaskCompletionSource<T>() {
    @Suppress("UNUSED_PARAMETER")
    constructor(token: CancellationToken) : this()

    val task: Task<T> = Task()

    fun setResult(result: T?) = task.finish(result, null)

    fun setException(e: Exception) = task.finish(null, e)
}

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = TaskCompletionSource<T>().apply { setResult(result) }.task

    @JvmStatic
    fun <T> forException(e: Exception): Task<T> = TaskCompletionSource<T>().apply { setException(e) }.task
}
