/*
 * Enumerates three access-control system kinds: HID, OPENPATH and VICINITEE.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

enum class AccessControlSystemType {
    HID,
    OPENPATH,
    VICINITEE,
}
