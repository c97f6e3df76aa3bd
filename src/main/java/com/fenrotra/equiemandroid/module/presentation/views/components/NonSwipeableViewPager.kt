/*
 * A ViewPager that ignores user swipes unless the isSwipeable XML attribute is true. It also swaps
 * in a scroller so every page change animates over a fixed time with deceleration. Construction
 * reads the attribute first, then replaces the base class's private scroller by reflection;
 * setCurrentItem still changes pages either way.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import com.fenrotra.equiemandroid.module.presentation.R

class NonSwipeableViewPager @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
  companion object {
    private const val SCROLL_DURATION = 350
  }

  inner class MyScroller(context: Context) :
    Scroller(context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
      // The duration ViewPager passes in is discarded, so every scroll takes 350 ms.
      super.startScroll(startX, startY, dx, dy, SCROLL_DURATION)
    }
  }

  /**
   * Declared above the init block, so this default is set before initTypedArray overwrites it from
   * the attribute.
   */
  private var isSwipeable = false

  init {
    initTypedArray(attrs)
    setMyScroller()
  }

  private fun initTypedArray(attrs: AttributeSet?) {

    context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.NonSwipeableViewPager,
      0, 0
    ).apply {
      isSwipeable = getBoolean(R.styleable.NonSwipeableViewPager_isSwipeable, false)
      // The typed array must be recycled after reading and must not be used afterwards.
      recycle()
    }
  }

  /**
   * Returning false here and in onTouchEvent lets touches pass on without the pager dragging or
   * flinging.
   */
  override fun onInterceptTouchEvent(event: MotionEvent) = if (isSwipeable) super.onInterceptTouchEvent(
    event
  ) else false

  override fun onTouchEvent(event: MotionEvent) = if (isSwipeable) super.onTouchEvent(event) else false

  // Replaces ViewPager's private scroller to use a fixed scroll duration
  private fun setMyScroller() {
    try {
      val viewpager: Class<*> = ViewPager::class.java
      // The lookup uses ViewPager's own class because getDeclaredField does not find private
      // fields declared in a superclass.
      val scroller = viewpager.getDeclaredField("mScroller")
      scroller.isAccessible = true
      scroller[this] = MyScroller(context)
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }
}
