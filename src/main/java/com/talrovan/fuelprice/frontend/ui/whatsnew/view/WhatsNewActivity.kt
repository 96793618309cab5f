/*
 * Presents an introduction screen as a ViewPager2 whose pages come from a FragmentStateAdapter,
 * with a TabLayout kept in step with the pager. The next button moves forward one page until the
 * last page, where it calls closeActivity, as the toolbar's up button also does. closeActivity
 * notifies the view model, starts MainActivity and finishes this activity, so the screen is left
 * by replacing it rather than by returning to it. PAGE_COUNT feeds the adapter's item count and
 * the button's last-page check, and must match the positions createFragment handles.
 */
package com.talrovan.fuelprice.frontend.ui.whatsnew.view

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityWhatsNewBinding
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentWhatsNewFirstBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import com.talrovan.fuelprice.frontend.ui.whatsnew.viewmodel.WhatsNewViewModel
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class WhatsNewActivity : BaseThemeActivity() {

    companion object {
        /**
         * With a value of 1, the next button's check is 0 < 0, which fails, so the first click
         * closes the screen.
         */
        const val PAGE_COUNT = 1
    }

    private val viewModel: WhatsNewViewModel by viewModel()
    private lateinit var viewBinding: ActivityWhatsNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, false) {
        }

        viewBinding = ActivityWhatsNewBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)

        // This relies on setSupportActionBar having run just above; without it supportActionBar is
        // null and the !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.clear_18)

        val viewPager = viewBinding.viewPager
        val pagerAdapter = ViewPagerAdapter(this)
        viewPager.adapter = pagerAdapter

        viewBinding.buttonNext.setOnClickListener {
            // For example, with three pages, item 1 gives 1 < 2 and moves to item 2, while item 2
            // gives 2 < 2 and closes.
            if (viewBinding.viewPager.currentItem < PAGE_COUNT - 1) {
                viewBinding.viewPager.setCurrentItem(
                    viewBinding.viewPager.currentItem + 1, true
                )
            } else {
                closeActivity()
            }
        }
        // Keep the next button above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.buttonNext) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<MarginLayoutParams> {
                // This replaces any bottom margin set in the layout, so a 48 px bottom system bar
                // gives exactly 48 px.
                bottomMargin = insets.bottom
            }
            // Consuming the insets stops them from reaching the button's children.
            WindowInsetsCompat.CONSUMED
        }

        val tabLayout = viewBinding.tabLayout
        val tabLayoutMediator = TabLayoutMediator(
            tabLayout, viewPager
        ) { _, _ -> }
        tabLayoutMediator.attach()
    }

    /**
     * Being a nested class with a no-argument constructor lets the fragment manager recreate it on
     * restore.
     */
    class FirstPageFragment : Fragment() {

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
           val viewBinding = FragmentWhatsNewFirstBinding.inflate(inflater,container,false)
            // The string resource is parsed as HTML so its markup shows as styled text.
            viewBinding.textViewWhatsNewDescription.text =
                Html.fromHtml(getString(R.string.whats_new_1_description), Html.FROM_HTML_MODE_LEGACY)
            return viewBinding.root
        }
    }

    private inner class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = PAGE_COUNT

        override fun createFragment(position: Int): Fragment {
            // Any position other than 0 throws, so each added page needs its own branch here.
            return when (position) {
                0 -> {
                    FirstPageFragment()
                }
                else -> throw IllegalArgumentException("Illegal position $position")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun closeActivity() {
        // The view model is told before navigation begins and before the activity is finished.
        viewModel.close()
        val startMainActivity = Intent(this, MainActivity::class.java)
        startActivity(startMainActivity)
        finish()
    }
}
