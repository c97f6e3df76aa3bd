package com.fenrotra.equiemandroid.module.storage.settings.model

/**
 * How the user prefers to pay.
 */
enum class FenrotraPaymentMethod {
    DEBIT_OR_CREDIT_CARD,
    GOOGLE_PAY
}
