/*
 * Robolectric checks of the validation rule functions. Each rule returns a ValidationResult, and
 * its isValid or validity is asserted for accepted inputs, rejected inputs and null.
 */
package com.fenrotra.equiemandroid.module.validation

import com.fenrotra.equiemandroid.module.validation.rules.validateEmail
import com.fenrotra.equiemandroid.module.validation.rules.validateEmpty
import com.fenrotra.equiemandroid.module.validation.rules.validateLength
import com.fenrotra.equiemandroid.module.validation.rules.validateLengthNoLongerThan
import com.fenrotra.equiemandroid.module.validation.rules.validatePassword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidationRulesTest {

    @Test
    fun `required fields`() {
        assertTrue(validateEmpty("Ann").isValid)
        // A string of only spaces counts as empty, and the same rule is callable as an extension
        // on a null String.
        assertFalse(validateEmpty("  ").isValid)
        assertFalse(null.validateEmpty().isValid)
        assertTrue(validatePassword("s3cret").isValid)
        assertFalse(validatePassword("").isValid)
    }

    @Test
    fun `email format`() {
        assertTrue(validateEmail("ann@example.com").isValid)
        assertFalse(validateEmail("ann@").isValid)
        // A null email yields validity INVALID instead of throwing.
        assertEquals(ValidationResult.ValidationState.INVALID, validateEmail(null).validity)
    }

    @Test
    fun lengths() {
        // validateLength(19) accepts the 19-character grouped code and rejects a 9-character one.
        // validateLengthNoLongerThan(10) accepts 9 characters and rejects both 16 characters and
        // null.
        assertTrue("ABCD-EFGH-IJKL-MNOP".validateLength(19).isValid)
        assertFalse("ABCD-EFGH".validateLength(19).isValid)
        assertTrue(validateLengthNoLongerThan("Work card", 10).isValid)
        assertFalse(validateLengthNoLongerThan("My personal card", 10).isValid)
        assertFalse(validateLengthNoLongerThan(null, 10).isValid)
    }
}
