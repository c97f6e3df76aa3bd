/*
 * Lists the two kinds an Integration's type field can take.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

enum class IntegrationType {
    OPENPATH,
    BELTELOR
}
