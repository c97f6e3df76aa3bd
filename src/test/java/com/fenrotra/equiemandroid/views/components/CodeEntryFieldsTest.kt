/*
 * Robolectric tests of the card number and invite code input fields. Characters are appended one
 * at a time, as a keyboard would enter them, and then the reformatted text, detected brand, length
 * limit and completion callbacks are checked.
 */
package com.fenrotra.equiemandroid.views.components

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.fenrotra.equiemandroid.R
import com.stripe.android.model.CardBrand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodeEntryFieldsTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    /**
     * Appends each digit separately so that every character passes through the field's text
     * watchers, as typed input would.
     */
    private fun CardNumberEditText.type(digits: String) = digits.forEach { append(it.toString()) }

    @Test
    fun cardNumberIsGroupedAndReportedCompleteOnce() {
        val field = CardNumberEditText(context)
        var completed = 0
        field.setCardNumberCompleteListener(object : CardNumberEditText.CardNumberCompleteListener {
            override fun onCardNumberComplete() { completed++ }
            override fun onCardNumberInComplete(isCardNumberValid: Boolean) = Unit
        })
        field.type("4242424242424242")
        assertEquals("4242 4242 4242 4242", field.text.toString())
        assertEquals(CardBrand.Visa, field.cardBrand)
        // Completion is expected exactly once, even though each of the 16 appends changes the
        // text.
        assertEquals(1, completed)
    }

    @Test
    fun amexIsGroupedFourSixFiveWithItsShorterLimit() {
        val field = CardNumberEditText(context)
        field.type("378282246310005")
        // The 15 Amex digits are split 4-6-5, and lengthMax switches to MAX_LENGTH_AMEX_DINERS.
        assertEquals("3782 822463 10005", field.text.toString())
        assertEquals(CardNumberEditText.MAX_LENGTH_AMEX_DINERS, field.lengthMax)
    }

    @Test
    fun invalidFullLengthNumberIsNotComplete() {
        val field = CardNumberEditText(context)
        var lastValid = true
        var completed = 0
        field.setCardNumberCompleteListener(object : CardNumberEditText.CardNumberCompleteListener {
            override fun onCardNumberComplete() { completed++ }
            override fun onCardNumberInComplete(isCardNumberValid: Boolean) { lastValid = isCardNumberValid }
        })
        // Sixteen digits with a wrong final digit reach full length but fail the card number
        // check. onCardNumberInComplete therefore reports false and completion never fires.
        field.type("4242424242424241")
        assertEquals(false, lastValid)
        assertEquals(0, completed)
    }

    @Test
    fun inviteCodeIsGroupedByDividersAndCappedAtItsLength() {
        val field = HiDInviteCodeEditText(context)
        // 19 counts four groups of four plus three dashes. Of the 18 letters typed, only the first
        // 16 are kept, with a dash after every fourth.
        field.inviteCodeTotalIncludingDivider = 19
        field.inviteCodeTotal = 16
        "ABCDEFGHIJKLMNOPQR".forEach { field.append(it.toString()) }
        assertEquals("ABCD-EFGH-IJKL-MNOP", field.text.toString())
    }
}
