/*
 * Lane kinds decoded from one-based integers, with NONE as the fallback.
 */
package com.fenrotra.equiemandroid.beltelor.model

enum class LaneType {
    ENTRY,
    EXIT,
    PED_DOOR,
    NESTED_ENTRY,
    NESTED_EXIT,
    NESTED_SOFT,
    ROLLER_DOOR,
    NONE;
    companion object {
        /**
         * 1 gives ENTRY (ordinal 0); null, 0 or above 8 gives NONE.
         */
        fun fromInt(value: Int?) =
            value?.let { enum -> values().find { it.ordinal == enum - 1 }  } ?: NONE
    }
}
