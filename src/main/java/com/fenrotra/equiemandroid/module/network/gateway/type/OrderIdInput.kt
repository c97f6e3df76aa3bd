/*
 * Identifies an order by uuid, by reference id, or by both; each field is written only when its
 * Input is defined.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Both fields default to absent, so a default instance marshals to an empty object.
 */
data class OrderIdInput(
    val uuid: Input<String> = Input.absent(),
    val referenceId: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (uuid.defined) {
                // The uuid is written as the custom UUID scalar, unlike the plain-string reference
                // id.
                writer.writeCustom("uuid", CustomType.UUID, uuid.value)
            }
            if (referenceId.defined) {
                writer.writeString("referenceId", referenceId.value)
            }
        }
    }
}
