/*
 * Inflates every generated view-binding class in a Robolectric activity that uses the app's theme.
 * It finds each Binding.java under a databinding folder of src/main/java and turns its path into a
 * class name. It then calls each class's static inflate(inflater, parent, false) by reflection and
 * gathers each failure's cause, so one assertion lists them all.
 */
package com.talrovan.fuelprice.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.frontend.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

class LayoutsTest : AppTest() {

    /** Each binding's inflate() looks up every view it names, so a missing view or id (or a wrong type) fails it. */
    @Test
    fun everyLayoutInflatesThroughItsBindingClassUnderTheAppsTheme() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() runs onCreate, so the layouts resolve the app's theme
        // attributes.
        controller.get().setTheme(R.style.Theme_FuelPrice)
        val activity = controller.setup().get()
        val bindings = File("src/main/java").walk().filter { it.parentFile.name == "databinding" && it.name.endsWith("Binding.java") }
            .map { it.relativeTo(File("src/main/java")).path.removeSuffix(".java").replace(File.separatorChar, '.') }.toList()
        // The paths resolve from the working directory, so this check stops a scan that finds
        // nothing from passing with no failures.
        assertTrue(bindings.size >= 82)
        val failed = bindings.mapNotNull { name ->
            try {
                Class.forName(name).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, activity.layoutInflater, FrameLayout(activity), false)
                null
            } catch (e: java.lang.reflect.InvocationTargetException) {
                "$name: ${e.cause}"
            }
        }
        assertEquals("", failed.joinToString("\n"))
    }
}
