/*
 * Defines a GraphQL mutation, built on Apollo's API, that cancels the caller's booking for one
 * session; the session is passed as the UUID custom scalar `sessionId`. The operation supplies its
 * minified document, id, name and variables, and `OperationRequestBodyComposer` builds the request
 * body from them. Replies go through `SimpleOperationResponseParser` into `responseFieldMapper`,
 * which reads downward from `Data` to `BookingMutations` to `CancelMyBooking`. Each level has its
 * own `RESPONSE_FIELDS` array, and its marshaller writes the same fields back in the same order.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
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

data class CancelBookingMutation(
  val sessionId: String
) : Mutation<CancelBookingMutation.Data, CancelBookingMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call, holding only the key the document declares as `$sessionId`.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        this["sessionId"] = this@CancelBookingMutation.sessionId
      }

    override fun marshaller(): InputFieldMarshaller {
      // Written through `CustomType.UUID`, so the UUID adapter in the `ScalarTypeAdapters` in use
      // decides how the string is serialized.
      return InputFieldMarshaller { writer ->
        writer.writeCustom("sessionId", CustomType.UUID, this@CancelBookingMutation.sessionId)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Parsing starts here: the mapper hands the root reader to `Data.invoke`, which recurses into
   * the nested types.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<CancelBookingMutation.Data> = SimpleOperationResponseParser.parse(source, this,
          scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio `Buffer` and reuses the `BufferedSource` overload, so every
   * `parse` variant ends in `SimpleOperationResponseParser`.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<CancelBookingMutation.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<CancelBookingMutation.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<CancelBookingMutation.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Fixes `autoPersistQueries` to false and `withQueryDocument` to true, so the body carries the
   * full query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  /**
   * The only overload that lets the caller set both flags; the two above always pass false and
   * true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Returns its input unchanged, because `Data` is both the parsed type and the wrapped type in
   * the `Mutation` type parameters.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val bookingMutations: BookingMutations
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], bookingMutations.marshaller()) }

    companion object {
      /**
       * Position matters: `marshaller` and `invoke` both use index 0 for `bookingMutations`.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("bookingMutations", "bookingMutations", null, false, null)
        )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val bookingMutations = readObject<BookingMutations>(RESPONSE_FIELDS[0]) { reader ->
          BookingMutations.invoke(reader)
        }

        // The `!!` throws a `NullPointerException` when the reader yields null, so a reply missing
        // this object fails to parse instead of producing a partial `Data`.
        Data(
          bookingMutations = bookingMutations!!
        )
      }
    }
  }

  data class BookingMutations(
    val __typename: String = "BookingMutations",
    val cancelMyBooking: CancelMyBooking
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], cancelMyBooking.marshaller())
      }

    companion object {
      /**
       * `marshaller` and `invoke` index this array by position: 0 is `__typename` and 1 is
       * `cancelMyBooking`. Reordering entries would swap what is read and written.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject(
              responseName = "cancelMyBooking",
              fieldName = "cancelMyBooking",
              arguments = mapOf(
                  "session" to
                      mapOf(
                          "kind" to "Variable",
                          "variableName" to "sessionId"
                        )
                ),
              optional = false,
              conditions = null
            )
        )

      fun Mapper(): ResponseFieldMapper<BookingMutations> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): BookingMutations = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val cancelMyBooking = readObject<CancelMyBooking>(RESPONSE_FIELDS[1]) { reader ->
          CancelMyBooking.invoke(reader)
        }

        BookingMutations(
          __typename = __typename!!,
          cancelMyBooking = cancelMyBooking!!
        )
      }
    }
  }

  /**
   * The `__typename` default applies only when the object is built by hand; `invoke` always passes
   * the value read from the reply.
   */
  data class CancelMyBooking(
    val __typename: String = "MutationResultV3",
    val success: Boolean,
    val message: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], success)
        writer.writeString(RESPONSE_FIELDS[2], message) }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("success", "success", null, false, null),
          ResponseField.forString("message", "message", null, false, null)
        )

      fun Mapper(): ResponseFieldMapper<CancelMyBooking> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): CancelMyBooking = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // All three fields are declared non-optional, and each read is forced with `!!`. A null
        // `success`, `__typename` or `message` therefore throws during parsing.
        val success = readBoolean(RESPONSE_FIELDS[1])!!
        val message = readString(RESPONSE_FIELDS[2])

        CancelMyBooking(
          __typename = __typename!!,
          success = success,
          message = message!!
        )
      }
    }
  }

  companion object {
    /**
     * Returned by `operationId()` and used by the composer only for persisted queries; the default
     * `composeRequestBody` overloads disable those.
     */
    const val OPERATION_ID: String =
        "77e7eb3920a8ad9f67af7919ef3e64d539dfba4d86747d74780db301529c09a7"

    /**
     * `${'$'}` writes a literal dollar sign inside the raw string, so `$sessionId` stays GraphQL
     * syntax instead of becoming a Kotlin template. `minify` then shrinks the whitespace of the
     * text sent to the server.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation CancelBookingMutation(${'$'}sessionId: UUID!) {
          |  bookingMutations {
          |    __typename
          |    cancelMyBooking(session: ${'$'}sessionId) {
          |      __typename
          |      success
          |      message
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Matches the mutation name declared in `QUERY_DOCUMENT`.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CancelBookingMutation"
    }
  }
}
