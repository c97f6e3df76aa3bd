/*
 * Pairs a checked value with its outcome, valid, invalid or error; the companion factories build
 * each outcome.
 */
package com.fenrotra.equiemandroid.module.validation

class ValidationResult<out T>(val validity: ValidationState, val data: T) {

    enum class ValidationState {
        VALID, INVALID, ERROR
    }

    /**
     * Only VALID counts, so both INVALID and ERROR give false.
     */
    val isValid: Boolean
        get() = validity == ValidationState.VALID

    companion object {

        /**
         * Each factory returns a star projection, so callers get data back as Any? and must cast
         * it.
         */
        fun <T> invalid(data: T): ValidationResult<*> {
            return ValidationResult(ValidationState.INVALID, data)
        }

        fun <T> error(data: T): ValidationResult<*> {
            return ValidationResult(ValidationState.ERROR, data)
        }

        fun <T> success(data: T): ValidationResult<*> {
            return ValidationResult(ValidationState.VALID, data)
        }
    }

}
