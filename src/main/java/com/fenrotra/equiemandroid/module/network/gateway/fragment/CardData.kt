/*
 * Converts the cardData GraphQL fragment on Card between Apollo's response reader and writer and
 * an immutable Kotlin value. RESPONSE_FIELDS is the shared field table. invoke reads it by index
 * to build an object, marshaller writes the same indices back, and Mapper hands invoke to the
 * runtime.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CardBrand
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * __typename defaults to "Card" for objects built in code, but invoke always passes the value it
 * reads.
 */
data class CardData(
  val __typename: String = "Card",
  val uuid: String,
  val brand: CardBrand,
  val last4: String,
  val description: String?,
  val paymentGatewayCardId: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // uuid is a custom scalar, so index 1 must stay the forCustomType entry or this cast fails.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      // The enum is written back as its raw string, which is the form invoke reads.
      writer.writeString(RESPONSE_FIELDS[2], brand.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], last4)
      writer.writeString(RESPONSE_FIELDS[4], description)
      writer.writeString(RESPONSE_FIELDS[5], paymentGatewayCardId)
    }
  }

  companion object {
    /**
     * Positions matter: invoke and marshaller look up each field by index, so reordering entries
     * mismatches both.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID as ScalarType, null),
        ResponseField.forEnum("brand", "brand", null, false, null),
        ResponseField.forString("last4", "last4", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("paymentGatewayCardId", "paymentGatewayCardId", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """fragment cardData on Card {
      |  __typename
      |  uuid
      |  brand
      |  last4
      |  description
      |  paymentGatewayCardId
      |}
      """.trimMargin()

    operator fun invoke(reader: ResponseReader): CardData {
      // Each field except description is forced with !!, so a null value throws here.
      return CardData(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        reader.readString(RESPONSE_FIELDS[2])!!.let {
            CardBrand.safeValueOf(it)
        },
        reader.readString(RESPONSE_FIELDS[3])!!,
        reader.readString(RESPONSE_FIELDS[4]),
        reader.readString(RESPONSE_FIELDS[5])!!
      )
    }

    /**
     * Wraps invoke so the Apollo runtime can build CardData from a reader.
     */
    fun Mapper(): ResponseFieldMapper<CardData> {
      return ResponseFieldMapper<CardData> { responseReader ->
        CardData(responseReader)
      }
    }
  }
}
