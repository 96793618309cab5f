/*
 * Holds a string resource id and format arguments, is equal by argument contents, and formats
 * itself against a Context.
 */
package com.talrovan.fuelprice.domain.objects

import android.content.Context
import java.util.ArrayList
import java.util.Arrays

class StringRes(val stringRes: Int, vararg val args: Any) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as StringRes

		if (stringRes != other.stringRes) return false
		// Compares argument contents element by element, since array equality would only compare
		// identity.
		if (!Arrays.equals(args, other.args)) return false

		return true
	}

	override fun hashCode(): Int {
		var result = stringRes
		// Hashes argument contents so it stays consistent with equals.
		result = 31 * result + Arrays.hashCode(args)
		return result
	}


	override fun toString(): String {
		return "StringRes(stringRes=$stringRes, args=${Arrays.toString(args)})"
	}

	// Nested StringRes arguments are resolved before formatting
	fun resolve(context: Context): String {
		val newArgs = ArrayList<Any>(args.size)
		for (arg in args) {
			if (arg is StringRes) {
				newArgs.add(arg.resolve(context))
			} else {
				newArgs.add(arg)
			}
		}
		// Spreads the resolved arguments so each becomes a separate format argument.
		return context.getString(stringRes, *newArgs.toTypedArray())
	}

}
