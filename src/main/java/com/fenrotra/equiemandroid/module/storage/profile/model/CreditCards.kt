/*
 * Wraps the card list so save(CreditCards) keeps its own overload.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

@JvmInline
value class CreditCards(val values: List<CreditCard>)
