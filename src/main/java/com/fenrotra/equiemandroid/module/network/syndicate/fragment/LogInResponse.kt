/*
 * Converts a GraphQL login result between Apollo's response reader and writer and an immutable
 * Kotlin value. RESPONSE_FIELDS fixes five field descriptors in one order. The marshaller writes
 * those fields by index and invoke reads them by index, so the array, both methods and
 * FRAGMENT_DEFINITION's selection must list the same fields in the same order. Mapper hands invoke
 * to Apollo as a ResponseFieldMapper, and token and expiry travel as the JWT and DATETIME custom
 * scalars.
 */
package com.fenrotra.equiemandroid.module.network.syndicate.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.syndicate.type.CustomType
import java.util.Date

data class LogInResponse(
	val __typename: String = "LoginResponse",
	/** Json web token containing JWT */
	val token: String,
	val expiry: Date,
	val refreshToken: String,
	val idToken: String
) : GraphqlFragment {
	/**
	 * Writes each property under the descriptor at the matching index. Indexes 1 and 2 are cast to
	 * CustomTypeField because forCustomType built them, so moving a forString descriptor into
	 * either slot would make that cast throw.
	 */
	override fun marshaller(): ResponseFieldMarshaller {
		return ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@LogInResponse.__typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@LogInResponse.token)
			writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@LogInResponse.expiry)
			writer.writeString(RESPONSE_FIELDS[3], this@LogInResponse.refreshToken)
			writer.writeString(RESPONSE_FIELDS[4], this@LogInResponse.idToken)
		}
	}

	companion object {
		val FRAGMENT_DEFINITION: String = """fragment logInResponse on LoginResponse {
  __typename
  token
  expiry
  refreshToken
  idToken
}"""

		/**
		 * Every descriptor is marked non-optional, which matches the non-null assertions in
		 * invoke.
		 */
		private val RESPONSE_FIELDS: Array<ResponseField>  = arrayOf(
			ResponseField.forString("__typename", "__typename", null, false, null),
			ResponseField.forCustomType("token", "token", null, false, CustomType.JWT, null),
			ResponseField.forCustomType("expiry", "expiry", null, false, CustomType.DATETIME, null),
			ResponseField.forString("refreshToken", "refreshToken", null, false, null),
			ResponseField.forString("idToken", "idToken", null, false, null)
		)

		operator fun invoke(reader: ResponseReader): LogInResponse {
			// Each read is asserted non-null, so a response missing any of the five fields throws
			// NullPointerException instead of producing a partial value.
			val __typename = reader.readString(com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse.Companion.RESPONSE_FIELDS[0])!!
				val token = reader.readCustomType<String>(com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse.Companion.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
			val expiry = reader.readCustomType<Date>(com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse.Companion.RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
			val refreshToken = reader.readString(com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse.Companion.RESPONSE_FIELDS[3])!!
			val idToken = reader.readString(com.fenrotra.equiemandroid.module.network.syndicate.fragment.LogInResponse.Companion.RESPONSE_FIELDS[4])!!
			return  LogInResponse(
				__typename = __typename,
				token = token,
				expiry = expiry,
				refreshToken = refreshToken,
				idToken = idToken
			)
		}

		fun Mapper(): ResponseFieldMapper<LogInResponse> {
			return ResponseFieldMapper { invoke(it) }
		}
	}
}
