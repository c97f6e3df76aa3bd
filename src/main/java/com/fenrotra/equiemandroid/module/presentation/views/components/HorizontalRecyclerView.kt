/*
 * A RecyclerView set up as a horizontal list that feeds every intercepted touch event through a
 * gesture detector. When the detector sees a mostly vertical drag, interception is refused;
 * otherwise RecyclerView's normal interception applies.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

  private var mGestureDetector: GestureDetector? = null

  private fun init() {
    layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    setHasFixedSize(true)
    // The detector keeps state across one gesture, so a single instance is created and reused for
    // every event.
    mGestureDetector = GestureDetector(context, VerticalScrollDetector())
  }

  // A mostly vertical scroll is not intercepted, so it can be handled outside this list
  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    // For a move with distanceX 3 and distanceY 10 the detector returns true and this returns
    // false; a down event is not claimed by onDown, so super handles it.
    return if (mGestureDetector?.onTouchEvent(e) == true) false else super.onInterceptTouchEvent(e)
  }

  inner class VerticalScrollDetector : GestureDetector.SimpleOnGestureListener() {

    // true when the scroll is mostly vertical
    override fun onScroll(
      e1: MotionEvent,
      e2: MotionEvent,
      distanceX: Float,
      distanceY: Float
    ): Boolean {
      // Equal distances count as horizontal, so diagonal drags stay with the list.
      return Math.abs(distanceY) > Math.abs(distanceX)
    }

  }

  /**
   * This block comes after the mGestureDetector declaration, so its null initializer runs first
   * and init() then assigns the detector.
   */
  init {
    init()
  }
}
