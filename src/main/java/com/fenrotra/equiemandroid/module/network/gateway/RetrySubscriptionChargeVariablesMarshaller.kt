/*
 * Writes the mutation's three input variables into the request: subscriptionId through the UUID
 * custom scalar type, and the two gateway IDs as strings, all taken from the mutation given to the
 * constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.io.IOException

class RetrySubscriptionChargeVariablesMarshaller(
  private val mutation: RetrySubscriptionChargeMutation
) : InputFieldMarshaller {
  /**
   * Any IOException from the writer is not caught here and reaches the caller.
   */
  @Throws(IOException::class)
  public override fun marshal(writer: InputFieldWriter) {
    // Each name written here must match the variable name declared by the mutation, or the server
    // will not bind the value.
    writer.writeCustom("subscriptionId", CustomType.UUID, mutation.subscriptionId)
    writer.writeString("paymentGatewayCustomerId", mutation.paymentGatewayCustomerId)
    writer.writeString("paymentGatewayPaymentMethodId", mutation.paymentGatewayPaymentMethodId)
  }
}
