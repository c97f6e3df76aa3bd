/*
 * Lists the access-control protocols BLE and NFC, with UNKNOWN as a third value.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

enum class AccessControlProtocolType {
    BLE,
    NFC,
    UNKNOWN
}
