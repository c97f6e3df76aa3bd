/*
 * Header entry among AdditionalInfo items, flagged as related-info by default.
 */
package com.fenrotra.equiemandroid.module.persistence.model

data class AdditionalInfoHeader(val isRelatedInfoHeader: Boolean = true): AdditionalInfo(null)
