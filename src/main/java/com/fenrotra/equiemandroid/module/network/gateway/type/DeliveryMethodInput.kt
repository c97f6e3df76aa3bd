/*
 * Describes a delivery method as a GraphQL input object, writing the required uuid as the custom
 * UUID scalar and adding customerLocation only when the caller supplied it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeliveryMethodInput(
    val uuid: String,
    val customerLocation: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("uuid", CustomType.UUID, uuid)
            // An absent Input leaves the field out of the request entirely, so the server sees it
            // as unspecified rather than null.
            if (customerLocation.defined) {
                writer.writeString("customerLocation", customerLocation.value)
            }
        }
    }
}
