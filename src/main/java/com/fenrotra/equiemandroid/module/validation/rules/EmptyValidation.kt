package com.fenrotra.equiemandroid.module.validation.rules

import com.fenrotra.equiemandroid.module.validation.ValidationResult

/**
 * Null, "" and blank text such as "  " all fail.
 */
fun validateEmpty(value: String?): ValidationResult<*> {
    return if (value.isNullOrBlank()) {
        ValidationResult.invalid(value)
    } else {
        ValidationResult.success(value)
    }
}

/**
 * The same rule called on the value, as some callers write it.
 */
@JvmName("validateEmptyOf")
fun String?.validateEmpty(): ValidationResult<*> = validateEmpty(this)
