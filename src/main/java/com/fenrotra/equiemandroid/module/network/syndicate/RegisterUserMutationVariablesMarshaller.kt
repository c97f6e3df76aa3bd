/*
 * Writes the register-user mutation's variables into an Apollo InputFieldWriter, reading each
 * value from the mutation passed in at construction. Every required variable is written on each
 * call, while apartmentId and companyId depend on whether their input is defined.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.fenrotra.equiemandroid.module.network.syndicate.type.CustomType

class RegisterUserMutationVariablesMarshaller(private val mutation: RegisterUserMutation) :
    InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("email", mutation.email)
        writer.writeString("password", mutation.password)
        writer.writeString("firstName", mutation.firstName)
        writer.writeString("lastName", mutation.lastName)
        // Goes through writeCustom with CustomType.UUID, so the writer applies the UUID scalar's
        // mapping rather than writing a plain string.
        writer.writeCustom("destinationId", CustomType.UUID, mutation.destinationId)
        // Optional inputs are only written when explicitly set
        if (mutation.apartmentId.defined) {
            writer.writeCustom("apartmentId", CustomType.UUID, mutation.apartmentId.value)
        }
        if (mutation.companyId.defined) {
            writer.writeCustom("companyId", CustomType.UUID, mutation.companyId.value)
        }
        // The enum is sent as its rawValue string.
        writer.writeString("registrationType", mutation.registrationType.rawValue)
        writer.writeBoolean("acceptTermsAndConditions", mutation.acceptTermsAndConditions)
        writer.writeBoolean("subscribedToEmails", mutation.subscribedToEmails)
    }
}
