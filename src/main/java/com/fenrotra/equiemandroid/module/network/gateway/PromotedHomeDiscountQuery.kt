/*
 * Defines a GraphQL query, with no variables, that fetches the promoted home discounts with each
 * discount's code, UUID, optional terms, and its promotion's title and subtitle. The query class
 * gives Apollo its minified document, fixed id and name, builds request bodies and parses
 * responses. Every parse overload funnels into SimpleOperationResponseParser, which drives
 * Data.Mapper. Data, PromotedHomeDiscount and Promotion each read fields from a ResponseReader in
 * the order of their RESPONSE_FIELDS array, and write them back through a marshaller using the
 * same indices. Required fields are asserted non-null on read, so a null where the schema promises
 * a value throws.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class PromotedHomeDiscountQuery : Query<PromotedHomeDiscountQuery.Data, PromotedHomeDiscountQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  /**
   * Data is both the operation's data and the wrapped result type, so it is passed through
   * unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  /**
   * The query takes no arguments, so the shared empty variables object is used.
   */
  override fun variables(): Operation.Variables {
    return Operation.EMPTY_VARIABLES
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return Data.Mapper()
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Wraps the bytes in a fresh Okio buffer so that byte input takes the same streaming path as a
    // BufferedSource.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    // Both single-argument parse overloads use the default scalar adapters, so a caller needing
    // its own scalar mapping must pass adapters explicitly.
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Composes without persisted-query hashing (false) and with the full query document included
    // (true); only the three-argument overload lets a caller change either flag.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  data class Data(
    val promotedHomeDiscounts: List<PromotedHomeDiscount>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        // Writes the list under the field at index 0, and each discount writes itself as a nested
        // object through its own marshaller.
        it.writeList(RESPONSE_FIELDS[0], promotedHomeDiscounts) { value, listItemWriter ->
          value?.forEach {
            listItemWriter.writeObject(it.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forList("promotedHomeDiscounts", "promotedHomeDiscounts", null, false,
            null)
      )

      /**
       * Both !! calls mean that a null list, or a null entry in it, throws NullPointerException
       * instead of yielding a partial result.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          promotedHomeDiscounts = reader.readList<PromotedHomeDiscount>(RESPONSE_FIELDS[0]) { listItemReader ->
            listItemReader.readObject<PromotedHomeDiscount> { PromotedHomeDiscount(it) }
          }!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { Data(it) }
      }
    }
  }

  /**
   * __typename defaults to "Discount" only for hand-built instances, because parsing always takes
   * the value from the response.
   */
  data class PromotedHomeDiscount(
    val __typename: String = "Discount",
    val uuid: String,
    val code: String,
    val promotion: Promotion,
    /**
     * Optional terms & conditions
     */
    val userTermsAndConditions: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        // uuid is declared as the UUID custom scalar, so it must go through writeCustom with the
        // cast field rather than writeString.
        it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        it.writeString(RESPONSE_FIELDS[2], code)
        it.writeObject(RESPONSE_FIELDS[3], promotion.marshaller())
        it.writeString(RESPONSE_FIELDS[4], userTermsAndConditions)
      }
    }

    companion object {
      /**
       * invoke and marshaller both rely on this index order; inserting a field shifts every later
       * index, and the change must be mirrored in both and in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("code", "code", null, false, null),
        ResponseField.forObject("promotion", "promotion", null, false, null),
        ResponseField.forString("userTermsAndConditions", "userTermsAndConditions", null, true,
            null)
      )

      /**
       * Every field except userTermsAndConditions is required; for example, a response whose code
       * is null throws at the !! before any object is built.
       */
      operator fun invoke(reader: ResponseReader): PromotedHomeDiscount {
        return PromotedHomeDiscount(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          code = reader.readString(RESPONSE_FIELDS[2])!!,
          promotion = reader.readObject<Promotion>(RESPONSE_FIELDS[3]) { Promotion(it) }!!,
          userTermsAndConditions = reader.readString(RESPONSE_FIELDS[4])
        )
      }

      fun Mapper(): ResponseFieldMapper<PromotedHomeDiscount> {
        return ResponseFieldMapper { PromotedHomeDiscount(it) }
      }
    }
  }

  /**
   * A promotion associated with a discount
   */
  data class Promotion(
    val __typename: String = "DiscountPromotion",
    val title: String?,
    val subtitle: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeString(RESPONSE_FIELDS[1], title)
        it.writeString(RESPONSE_FIELDS[2], subtitle)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("subtitle", "subtitle", null, true, null)
      )

      /**
       * Only __typename is required; a promotion with neither a title nor a subtitle parses to a
       * Promotion whose title and subtitle are both null.
       */
      operator fun invoke(reader: ResponseReader): Promotion {
        return Promotion(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          title = reader.readString(RESPONSE_FIELDS[1]),
          subtitle = reader.readString(RESPONSE_FIELDS[2])
        )
      }

      fun Mapper(): ResponseFieldMapper<Promotion> {
        return ResponseFieldMapper { Promotion(it) }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "d79030ce3f23daf09865028bfca4c927a928785c3b0859480ac177120e9b7b48"

    /**
     * trimMargin strips the leading bars and the minifier then compacts the text. The selection
     * set must list the same fields as the RESPONSE_FIELDS arrays, or reads will not line up with
     * the response.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query PromotedHomeDiscountQuery {
      |  promotedHomeDiscounts {
      |    __typename
      |    uuid
      |    code
      |    promotion {
      |      __typename
      |      title
      |      subtitle
      |    }
      |    userTermsAndConditions
      |  }
      |}
      """.trimMargin())

    /**
     * The name returned here matches the name the query declares in its document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "PromotedHomeDiscountQuery"
      }
    }
  }
}
