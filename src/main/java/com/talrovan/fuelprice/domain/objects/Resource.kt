/*
 * Carries either a value or a throwable, tagged SUCCESS or ERROR; the factories stamp the creation
 * time that isDeprecated compares against.
 */
package com.talrovan.fuelprice.domain.objects

data class Resource<T>(val state: Resource.State? = null, val value: T? = null, val throwable: Throwable? = null, val timeLoaded: Long = 0) {
	enum class State {
		SUCCESS, ERROR
	}
	companion object {
		@JvmStatic
		fun <T> success(value: T): Resource<T> {
			return Resource(State.SUCCESS, value, null, System.currentTimeMillis())
		}

		@JvmStatic
		fun <T> error(throwable: Throwable): Resource<T> {
			return Resource(State.ERROR, null, throwable, System.currentTimeMillis())
		}
	}

	// True once the resource was loaded more than a minute ago
	val isDeprecated: Boolean
		get() {
			val now = System.currentTimeMillis()
			// The default timeLoaded of 0 makes a directly constructed resource count as
			// deprecated at once.
			if (timeLoaded + 1000 * 60 < now) {
				return true
			}
			return false
		}
}
