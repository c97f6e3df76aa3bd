/*
 * Wraps a nullable gateway customer id for its own save overload.
 */
package com.fenrotra.equiemandroid.module.storage.profile.model

@JvmInline
value class PaymentGatewayCustomerId(val value: String?)
