/*
 * Shows the system splash screen and turns a navigation event from SplashViewModel into the next
 * activity. Each navigation observer starts one target activity and then finishes the splash, so
 * the splash does not stay on the back stack. A separate event replaces the app's dynamic
 * shortcuts with one that opens DebugActivity. Content drawing is blocked, so the splash remains
 * visible until a navigation observer starts the next screen.
 */
package com.talrovan.fuelprice.frontend.ui.splash.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.debug.DebugActivity
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.setup.view.SetupActivity
import com.talrovan.fuelprice.frontend.ui.setup.view.SetupGDPRActivity
import com.talrovan.fuelprice.frontend.ui.splash.viewmodel.SplashViewModel
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import com.talrovan.fuelprice.frontend.ui.whatsnew.view.WhatsNewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as router for the next activity sequence to launch.
 */
class SplashActivity : BaseThemeActivity() {

    /**
     * Koin resolves this lazily on first access. The first observe call below is that access, so
     * the view model's startup routing runs during onCreate.
     */
    private val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        installSplashScreen()
        // Never draw the content; the splash stays until the next activity is started.
        findViewById<View>(android.R.id.content).viewTreeObserver
            .addOnPreDrawListener { false }

        viewModel.navigateToSetup.observe(this@SplashActivity) {
            this.startActivity(Intent(this@SplashActivity, SetupActivity::class.java))
            finish()
        }

        viewModel.navigateToSetupGDPR.observe(this@SplashActivity) {
            val intent = Intent(this@SplashActivity, SetupGDPRActivity::class.java)
            // The mode travels inside the intent, so it must be set before startActivity is
            // called.
            SetupGDPRActivity.setMode(intent, SetupGDPRActivity.Companion.Mode.STANDALONE)
            this.startActivity(intent)
            finish()
        }

        viewModel.navigateToWhatsNew.observe(this@SplashActivity) {
            this.startActivity(Intent(this@SplashActivity, WhatsNewActivity::class.java))
            finish()
        }

        viewModel.navigateToMain.observe(this@SplashActivity) {
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            // Setup is routed elsewhere, so reaching this branch means the first-run flag is
            // false.
            MainActivity.setArgumentFirstRun(intent, false)
            // The action of the intent that launched the splash is forwarded, so an action such as
            // one from a launcher shortcut reaches MainActivity.
            intent.action = this@SplashActivity.intent.action
            this.startActivity(intent)
            finish()
        }

        viewModel.addDebugMenuShortcut.observe(this@SplashActivity) {
            val context = this@SplashActivity
            val intent = Intent(context, DebugActivity::class.java)
            intent.action = "com.talrovan.fuelprice.shortcut.DEBUG_MENU"
            val shortcut: ShortcutInfoCompat = ShortcutInfoCompat.Builder(context, "debugMenu")
                .setShortLabel(getString(R.string.settings_debug))
                .setIntent(intent)
                .setIcon(
                    IconCompat.createWithResource(
                        context,
                        R.mipmap.shortcut_debug
                    )
                )
                .build()
            // Clearing first leaves the shortcut with id debugMenu as the only dynamic shortcut,
            // so repeated events never add a duplicate.
            ShortcutManagerCompat.removeAllDynamicShortcuts(context)
            ShortcutManagerCompat.addDynamicShortcuts(context, listOf(shortcut))
        }
    }

}
