package com.fenrotra.equiemandroid.module.storage.destination.model

/**
 * How a door was opened; the lower-cased names are the gateway's OpeningType values.
 */
enum class FenrotraOpeningType {
    TAP,
    TWISTANDGO
}
