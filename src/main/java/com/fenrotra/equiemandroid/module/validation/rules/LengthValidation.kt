package com.fenrotra.equiemandroid.module.validation.rules

import com.fenrotra.equiemandroid.module.validation.ValidationResult

/**
 * Passes only when the text is exactly length characters long; null fails.
 */
fun String?.validateLength(length: Int): ValidationResult<*> {
    return if (this == null || this.length != length) {
        ValidationResult.invalid(this)
    } else {
        ValidationResult.success(this)
    }
}

/**
 * Passes for text of 1 to maxLength characters; null and "" fail, as the field is required.
 */
fun validateLengthNoLongerThan(value: String?, maxLength: Int): ValidationResult<*> {
    return if (value.isNullOrEmpty() || value.length > maxLength) {
        ValidationResult.invalid(value)
    } else {
        ValidationResult.success(value)
    }
}
