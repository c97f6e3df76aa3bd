/*
 * Defines a GraphQL mutation that records an RSVP for one event occurrence, carrying the event id
 * and whether the user accepted the terms and conditions. The two constructor values feed a single
 * Variables object, which supplies them both as a plain map and through a typed marshaller when
 * the request body is composed from QUERY_DOCUMENT. Every parse overload ends in
 * SimpleOperationResponseParser, which reads the response through responseFieldMapper into Data,
 * then AddRsvpV2, and from there into whichever result fragment matches the returned __typename.
 * The marshallers run the other way, writing a parsed tree back out field by field.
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

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class EventRsvpMutation(
    val eventId: String,
    val hasAcceptedTermsAndConditions: Boolean
) : Mutation<EventRsvpMutation.Data, EventRsvpMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must equal the $-prefixed variable names declared in QUERY_DOCUMENT, or the server
    // receives unbound variables.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["eventId"] = eventId
      result["hasAcceptedTermsAndConditions"] = hasAcceptedTermsAndConditions
      return result
    }

    // Writes the same two values as valueMap, but typed, so the eventId goes out as a JSON string
    // and the flag as a JSON boolean.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        it.writeString("eventId", eventId)
        it.writeBoolean("hasAcceptedTermsAndConditions", hasAcceptedTermsAndConditions)
      }
    }

  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this mapper with the root reader, and Data.invoke walks the tree from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
          Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an Okio Buffer and delegates, so all four parse overloads share the one
   * parsing path above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
          Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The false and true are autoPersistQueries and withQueryDocument, per the three-argument
   * overload below, so the default body carries the full query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
      ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Data is both the operation data and the wrapped type, so it passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val addRsvpV2: AddRsvpV2
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], addRsvpV2.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the server arguments occurrenceUuid and acceptTermsAndConditions
       * to the variables eventId and hasAcceptedTermsAndConditions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("addRsvpV2", "addRsvpV2", mapOf<String, Any>(
              "occurrenceUuid" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "eventId"
              ),
              "acceptTermsAndConditions" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "hasAcceptedTermsAndConditions"
              )
          ), false, null)
      )

      /**
       * The !! turns a null addRsvpV2 in the response into a NullPointerException instead of a
       * Data with a missing result.
       */
      fun invoke(reader: ResponseReader): Data = Data(
          addRsvpV2 = reader.readObject<AddRsvpV2>(RESPONSE_FIELDS[0]) {
            AddRsvpV2.invoke(it)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }

  }

  /**
   * The reader fills a fragment only when __typename matches its type condition, so a RsvpSuccess
   * response sets asRsvpSuccess and leaves asRsvpFailure null, and a RsvpFailure response does the
   * reverse.
   */
  data class AddRsvpV2(
    val __typename: String = "AddRsvpResult",
    val asRsvpSuccess: AsRsvpSuccess?,
    val asRsvpFailure: AsRsvpFailure?
  ) {
    /**
     * For the absent branch the safe call passes null to writeFragment, so only the matching
     * fragment's fields are written.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeFragment(asRsvpSuccess?.marshaller())
      it.writeFragment(asRsvpFailure?.marshaller())
    }

    companion object {
      /**
       * Order matters: invoke and marshaller use index 0 for __typename, 1 for the RsvpSuccess
       * fragment and 2 for the RsvpFailure fragment.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("RsvpSuccess"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("RsvpFailure"))
          ))
      )

      fun invoke(reader: ResponseReader): AddRsvpV2 {
        return AddRsvpV2(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            asRsvpSuccess = reader.readFragment<AsRsvpSuccess>(RESPONSE_FIELDS[1]) {
              AsRsvpSuccess.invoke(it)
            },
            asRsvpFailure = reader.readFragment<AsRsvpFailure>(RESPONSE_FIELDS[2]) {
              AsRsvpFailure.invoke(it)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<AddRsvpV2> = ResponseFieldMapper { invoke(it) }
    }

  }

  /**
   * Shared by both fragment classes so that either result can be marshalled through the same call.
   */
  interface AddRsvpV2AddRsvpResult {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsRsvpSuccess(
    val __typename: String = "RsvpSuccess",
    val success: Boolean
  ) : AddRsvpV2AddRsvpResult {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], success)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("success", "success", null, false, null)
      )

      /**
       * Both fields are non-null in the schema here, so a missing value throws from !! rather than
       * yielding a partial object.
       */
      fun invoke(reader: ResponseReader): AsRsvpSuccess = AsRsvpSuccess(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          success = reader.readBoolean(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<AsRsvpSuccess> = ResponseFieldMapper { invoke(it) }
    }

  }

  data class AsRsvpFailure(
    val __typename: String = "RsvpFailure",
    val reason: String,
    val success: Boolean
  ) : AddRsvpV2AddRsvpResult {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], reason)
      it.writeBoolean(RESPONSE_FIELDS[2], success)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("reason", "reason", null, false, null),
          ResponseField.forBoolean("success", "success", null, false, null)
      )

      /**
       * reason and success are both required; if the server omits either, !! throws during
       * parsing.
       */
      fun invoke(reader: ResponseReader): AsRsvpFailure = AsRsvpFailure(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          reason = reader.readString(RESPONSE_FIELDS[1])!!,
          success = reader.readBoolean(RESPONSE_FIELDS[2])!!
      )

      fun Mapper(): ResponseFieldMapper<AsRsvpFailure> = ResponseFieldMapper { invoke(it) }
    }

  }

  companion object {
    /**
     * Returned by operationId() and passed along with this operation to
     * OperationRequestBodyComposer.
     */
    const val OPERATION_ID: String = "55976480028a607424920b825423a77020259fa09906e03974fbd2aacad2aafa"

    /**
     * ${"$"} yields a literal dollar sign inside the raw string, where a bare $ would start a
     * template; trimMargin strips the | prefixes and the minifier then collapses the whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation EventRsvpMutation(${"$"}eventId: String!, ${"$"}hasAcceptedTermsAndConditions: Boolean!) {
        |  addRsvpV2(occurrenceUuid:${"$"}eventId, acceptTermsAndConditions: ${"$"}hasAcceptedTermsAndConditions) {
        |    __typename
        |    ... on RsvpSuccess {
        |      success
        |    }
        |    ... on RsvpFailure {
        |      reason
        |      success
        |    }
        |  }
        |}
      """.trimMargin()
    )

    /**
     * The returned name matches the name declared after mutation in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "EventRsvpMutation"
    }

  }
}
