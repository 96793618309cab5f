/*
 * Runs the setup screen where the user picks a fuel type while a car animation plays over two
 * scrolling background layers. Each radio button sends its FuelType to SetupViewModel, and the OK
 * button only notifies the view model. The activity then reacts to two observed events: one drives
 * the car off screen, and the other opens MainActivity as a first run and closes this screen. Both
 * background animators are kept as fields so that the acceleration's end listener and onDestroy
 * can cancel them.
 */
package com.talrovan.fuelprice.frontend.ui.setup.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivitySetupBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.setup.viewmodel.SetupViewModel
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupActivity : BaseThemeActivity() {
    private val viewModel by viewModel<SetupViewModel>()

    private lateinit var viewBinding: ActivitySetupBinding

    private lateinit var animatorBackgroundLow: ValueAnimator
    private lateinit var animatorBackgroundHigh: ValueAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Accessing the decor view installs it before super.onCreate runs
        window.decorView
        super.onCreate(savedInstanceState)

        viewBinding = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.cyan_500)

        animateCar()
        // Each cycle moves a layer by one view width, so the 45 000 ms low layer scrolls faster
        // than the 60 000 ms high layer.
        animatorBackgroundHigh = animateBackground(viewBinding.imageViewAnimationBackgroundHigh1, viewBinding.imageViewAnimationBackgroundHigh2, 60_000)
        animatorBackgroundLow = animateBackground(viewBinding.imageViewAnimationBackgroundLow1, viewBinding.imageViewAnimationBackgroundLow2, 45_000)

        viewBinding.buttonSetupOk.setOnClickListener {
            viewModel.buttonClicked()
        }

        // The positive button has no listener, so tapping it only closes the dialog.
        viewBinding.textViewMissingTypes.setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.setup_missing_types)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show()
        }

        // The false callback from unchecking is ignored, so each switch reports only the newly
        // chosen type.
        viewBinding.radioButtonFuelDiesel.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.setFuelType(FuelType.DIESEL)
        }
        viewBinding.radioButtonFuelPetrolE5.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.setFuelType(FuelType.PETROL_E5)
        }
        viewBinding.radioButtonFuelPetrolE10.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.setFuelType(FuelType.PETROL_E10)
        }

        // The emitted value is unused; only the event itself starts the animation.
        viewModel.showCarAccelerationAnimation.observe(this) {
            animateCarAcceleration()
        }

        viewModel.navigateToMain.observe(this) {
            startActivity(
                Intent(this, MainActivity::class.java).also {
                    // Marks the launch as a first run so MainActivity can tell it came from setup.
                    MainActivity.setArgumentFirstRun(it, true)
                }
            )
            // Finishing removes setup from the back stack, so Back in MainActivity does not return
            // here.
            finish()
        }
    }

    override fun onDestroy() {
        // The background animators repeat forever, so they are stopped here to end their view
        // updates.
        animatorBackgroundHigh.cancel()
        animatorBackgroundLow.cancel()
        super.onDestroy()
    }

    // region Animations

    /**
     * Animates the car in the foreground.
     */
    private fun animateCar() {
        // create returns null when the drawable cannot be loaded; the !! turns that into an
        // exception.
        AnimatedVectorDrawableCompat.create(this, R.drawable.car_animation)!!.also { drawableAnimated ->
            viewBinding.imageViewAnimationForeground.setImageDrawable(drawableAnimated)
            drawableAnimated.start()
        }
    }

    /**
     * Accelerates the car out of the screen and then stops the background animations.
     */
    private fun animateCarAcceleration() {
        // Moves from the current x to the window width, leaving the car's left edge at the right
        // border. For example, x=200 on a 1080 px window moves 880 px in one second with
        // increasing speed.
        ValueAnimator.ofFloat(viewBinding.imageViewAnimationForeground.x, window.decorView.width.toFloat()).apply {
            interpolator = AccelerateInterpolator()
            duration = 1_000L
            addUpdateListener { updatedAnimation ->
                viewBinding.imageViewAnimationForeground.x = updatedAnimation.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The background stops only after the car has left the screen, not when the
                    // button is pressed.
                    animatorBackgroundHigh.cancel()
                    animatorBackgroundLow.cancel()
                }
            })
        }.start()
    }

    /**
     * Creates an infinite background animation.
     */
    private fun animateBackground(view1: View, view2: View, duration: Long) = ValueAnimator.ofFloat(1f, 0f).apply {
        // The animation never ends by itself; only the cancel calls after the car acceleration
        // or in onDestroy stop it.
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()

        this.duration = duration
        addUpdateListener { updatedAnimation ->
            view1.translationX = updatedAnimation.animatedValue as Float * view1.width
            // Both offsets use view1's width. With w=1000 and a value of 0.25, view1 sits at 250
            // and view2 at -750, so they stay edge to edge. At each restart both jump back by one
            // width.
            view2.translationX = (updatedAnimation.animatedValue as Float * view1.width) - view1.width
        }
        start()
    }

    // endregion
}
