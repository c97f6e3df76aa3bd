package com.fenrotra.equiemandroid.module.validation.rules

import android.util.Patterns
import com.fenrotra.equiemandroid.module.validation.ValidationResult

/**
 * Checks the address format only, e.g. "a@b.co" passes and "a@b" fails; surrounding spaces fail.
 */
fun validateEmail(email: String?): ValidationResult<*> {
    return if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        ValidationResult.invalid(email)
    } else {
        ValidationResult.success(email)
    }
}
