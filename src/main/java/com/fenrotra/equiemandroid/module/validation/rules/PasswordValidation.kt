package com.fenrotra.equiemandroid.module.validation.rules

import com.fenrotra.equiemandroid.module.validation.ValidationResult

/**
 * A password is required; its strength is left to the server, so any non-empty text passes,
 * spaces included.
 */
fun validatePassword(password: String?): ValidationResult<*> {
    return if (password.isNullOrEmpty()) {
        ValidationResult.invalid(password)
    } else {
        ValidationResult.success(password)
    }
}
