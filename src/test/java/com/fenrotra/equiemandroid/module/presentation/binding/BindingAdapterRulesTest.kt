/*
 * Robolectric checks of the view binding helpers. Each visibility extension is applied in turn to
 * one plain View and the resulting visibility is read back. A QuantitySelector is then given
 * successive bounds to show when a requested quantity is kept or dropped.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.module.presentation.views.components.QuantitySelector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingAdapterRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun visibilityAdaptersHideTheWayTheirNamesSay() {
        val view = View(context)
        // Each adapter receives true in turn, and the assertion after it shows which visibility
        // true means for that adapter.
        view.setGone(true)
        assertEquals(View.GONE, view.visibility)
        view.setVisibleOrGone(true)
        assertEquals(View.VISIBLE, view.visibility)
        view.setInvisible(true)
        assertEquals(View.INVISIBLE, view.visibility)
        view.setVisible(true)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun quantityOutsideTheNewBoundsIsIgnored() {
        val selector = QuantitySelector(context)
        selector.setMinMaxValue(1, 5, 3)
        assertEquals(3, selector.quantity)
        // With no bounds given, 9 is expected to be rejected so the quantity stays 3. Once the
        // upper bound is 10, the same 9 is accepted.
        selector.setMinMaxValue(null, null, 9)
        assertEquals(3, selector.quantity)
        selector.setMinMaxValue(null, 10, 9)
        assertEquals(9, selector.quantity)
    }
}
