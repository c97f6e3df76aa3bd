package com.fenrotra.equiemandroid.module.validation.rules

import com.fenrotra.equiemandroid.module.validation.ValidationResult

import java.util.regex.Pattern

const val MIN_EXPIRY_LENGTH = 5
const val EXPIRY_DELIMITER = "/"

/**
 * Pattern for expiry field validation.
 * As per requirements need to only accept 05/19 format with leading 0.
 * It will not accept variances of shorter months eg: 5/19.
 */
val EXPIRY_PATTERN: Pattern = Pattern.compile("(?:0[1-9]|1[0-2])$EXPIRY_DELIMITER[0-9]{2}")

fun validateCreditCardExpiry(expiry: String?): ValidationResult<*> {
    // Only the format is checked: "05/19" passes, while "5/19" and "13/19" fail. The date is never
    // compared with today.
    return if (expiry.isNullOrEmpty() ||
        expiry.length != MIN_EXPIRY_LENGTH ||
        !EXPIRY_PATTERN.matcher(expiry).matches()) {
        ValidationResult.invalid(expiry)
    } else {
        ValidationResult.success(expiry)
    }
}
