/*
 * Shows a list of images in a ViewPager2 with a TabLayout of dots acting as a page indicator.
 * updateCarouselItems replaces the adapter, hides the whole view when the list is empty, and
 * attaches a fresh TabLayoutMediator only when there is more than one page. updateThemeColor
 * colours the dots that already exist, so it has an effect only after items have been set.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components.carousel

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.binding.setVisibleOrGone
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Creates a View type class which supports viewpager2 + image viewing
 *
 */

class ImageCarouselView : ConstraintLayout {
    private lateinit var viewPager: ViewPager2
    private lateinit var tablayout: TabLayout
    /**
     * Kept so the previous tab link can be detached before a new adapter is installed.
     */
    private var mediator: TabLayoutMediator? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.carousel_view, this);
        initViewPager()
    }

    private fun initViewPager() {
        viewPager = this.findViewById(R.id.viewPager)
        tablayout = this.findViewById(R.id.tabLayout)
    }


    private fun setupCarouselIndicator() {
        val total = viewPager.adapter?.itemCount ?: 0
        // A single page needs no indicator, so the dots are hidden.
        if (total <= 1) tablayout.visibility = GONE
        else {
            tablayout.visibility = VISIBLE
            // The empty configure callback leaves the tabs without text, and disabling each tab
            // view afterwards means tapping a dot does not switch pages.
            mediator = TabLayoutMediator(tablayout, viewPager) { _, _ -> }.also { it.attach() }
            for (i in 0 until tablayout.tabCount) {
                val tab = tablayout.getTabAt(i)
                tab?.view?.isEnabled = false
            }
        }
    }

    fun updateCarouselItems(imageList: List<String>) {
        val adapter = ImageCarouselViewAdapter(imageList)
        // Detach first so the old mediator's listeners are removed before the adapter swap, and
        // setupCarouselIndicator attaches a new one when needed.
        mediator?.detach()
        mediator = null
        viewPager.adapter = adapter
        setVisibleOrGone(adapter.itemCount != 0)
        if (adapter.itemCount > 0) setupCarouselIndicator()
    }

    fun updateThemeColor(colorSelected: Int, colorDefault: Int) {
        if (tablayout.tabCount > 0)
            for (i in 0 until tablayout.tabCount) {
                val tab = tablayout.getTabAt(i)
                // Each tab gets a fresh StateListDrawable showing the selected dot in
                // colorSelected and every other state in colorDefault.
                tab?.view?.background = getIndicatorDrawable(colorSelected, colorDefault)
            }
    }


    private fun getIndicatorDrawable(colorSelected: Int, colorDefault: Int): Drawable {
        return StateListDrawable().apply {
            val selectedSelector =
                ContextCompat.getDrawable(context, R.drawable.tab_selected_dot)?.mutate() as GradientDrawable
            selectedSelector.setColor(colorSelected)

            val defaultSelector =
                ContextCompat.getDrawable(context, R.drawable.tab_default_dot)?.mutate() as GradientDrawable
            defaultSelector.setColor(colorDefault)

            // Order matters: the wildcard state matches everything, so it must be added after the
            // selected state.
            addState(intArrayOf(android.R.attr.state_selected), selectedSelector)
            addState(StateSet.WILD_CARD, defaultSelector)
        }

    }
}
