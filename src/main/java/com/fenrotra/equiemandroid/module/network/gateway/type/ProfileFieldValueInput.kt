/*
 * Builds a GraphQL input object pairing a profile field key, written as an ID custom type, with an
 * optional string value.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ProfileFieldValueInput(
    val key: String,
    val `value`: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("key", CustomType.ID, key)
        // An absent value leaves the field out rather than writing null.
        if (this@ProfileFieldValueInput.`value`.defined) {
            writer.writeString("value", this@ProfileFieldValueInput.`value`.value)
        }
    }
}
