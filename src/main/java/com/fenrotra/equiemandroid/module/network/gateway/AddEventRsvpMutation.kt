/*
 * Sends a GraphQL mutation that records an RSVP for one event occurrence, then turns the JSON
 * reply into typed objects using Apollo's runtime API. The constructor arguments feed the private
 * variables object. It supplies both a value map and a marshaller, and these are written into the
 * request body alongside the minified query document. On the way back, parse hands the bytes to
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data. Data reads
 * addRsvpV2, which reads __typename and then tries each type-conditioned fragment. Every nested
 * type's marshaller writes the same fields, in the same order, that its invoke reads, indexing its
 * companion's RESPONSE_FIELDS array.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * eventId is required. acceptTermsAndConditions defaults to Input.absent(), which leaves the
 * variable out of the request entirely, whereas any defined Input is sent even when its value is
 * null. As a data class, two instances built from equal arguments compare equal.
 */
data class AddEventRsvpMutation(val eventId: String, val acceptTermsAndConditions: Input<Boolean> = Input.absent() ) : Mutation<AddEventRsvpMutation.Data, AddEventRsvpMutation.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  /**
   * Each other parse overload funnels into this one: a ByteString is wrapped in a fresh okio
   * Buffer, and a missing adapter set becomes ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The flags turn automatic persisted queries off and include the query document, so the body
   * carries the full query text; only the three-argument overload lets a caller change this.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Marked transient so Java serialization of the mutation skips this anonymous object. Both of
   * its methods read the constructor properties each time they are called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call, with eventId always present. For example, eventId "e1" with
    // an absent flag yields {eventId=e1}, while Input.fromNullable(true) adds
    // acceptTermsAndConditions=true.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["eventId"] = eventId

      if (acceptTermsAndConditions.defined) {
        this["acceptTermsAndConditions"] = acceptTermsAndConditions.value
      }
    }

    // Must keep the same keys and the same defined check as valueMap, because one feeds the
    // request body and the other the variable map. Changing only one makes the two disagree.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("eventId", eventId)

        if (acceptTermsAndConditions.defined) {
          writer.writeBoolean("acceptTermsAndConditions", acceptTermsAndConditions.value)
        }
      }
    }
  }

  /**
   * Data serves as both the raw and the wrapped result type, so it is passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(val addRsvpV2: AddRsvpV2) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], addRsvpV2.marshaller())
      }
    }

    companion object {
      /**
       * Binds the server argument occurrenceUuid to the variable eventId, so a rename must change
       * this map and QUERY_DOCUMENT together. The false marks the field as not optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("addRsvpV2", "addRsvpV2", mapOf<String, Any>("occurrenceUuid"
          to mapOf<String, Any>("kind" to "Variable", "variableName" to "eventId"), "acceptTermsAndConditions"
          to mapOf<String, Any>("kind" to "Variable", "variableName" to "acceptTermsAndConditions")), false, null))

      operator fun invoke(reader: ResponseReader): com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.Data {
        // The !! throws a NullPointerException if the reply carries a null addRsvpV2.
        val addRsvpV2 = reader.readObject<com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AddRsvpV2>(RESPONSE_FIELDS[0]) { AddRsvpV2.invoke(it) }!!
        return com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.Data(
          addRsvpV2 = addRsvpV2)
      }

      fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }
    }
  }

  /**
   * Holds a result whose concrete type is named by __typename. When it is RsvpSuccess, only
   * asRsvpSuccess is filled; when it is RsvpFailure, only asRsvpFailure is filled; any other type
   * name leaves both null.
   */
  data class AddRsvpV2(val __typename: String = "AddRsvpResult", val asRsvpSuccess: AsRsvpSuccess?, val asRsvpFailure: AsRsvpFailure?) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeFragment(asRsvpSuccess?.marshaller())
        writer.writeFragment(asRsvpFailure?.marshaller())
      }
    }

    companion object {
      /**
       * Index 0 is the type name, and indexes 1 and 2 are the fragments gated on RsvpSuccess and
       * RsvpFailure. invoke and the marshaller both rely on this order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("RsvpSuccess"))))
          ,
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("RsvpFailure")))))

      operator fun invoke(reader: ResponseReader): com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AddRsvpV2 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asRsvpSuccess = reader.readFragment<com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AsRsvpSuccess>(RESPONSE_FIELDS[1]) { AsRsvpSuccess.invoke(it) }
        val asRsvpFailure = reader.readFragment<com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AsRsvpFailure>(RESPONSE_FIELDS[2]) { AsRsvpFailure.invoke(it) }
        return AddRsvpV2(__typename = __typename, asRsvpSuccess = asRsvpSuccess, asRsvpFailure = asRsvpFailure)
      }

      fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }
    }
  }

  /**
   * Shared by both fragment classes, so a caller holding either one can re-serialize it through
   * marshaller without knowing which it has.
   */
  interface AddRsvpV2AddRsvpResult {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Sent for the RsvpSuccess branch. __typename defaults to that name, and success must be
   * non-null.
   */
  data class AsRsvpSuccess(val __typename: String = "RsvpSuccess", val success: Boolean) : com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AddRsvpV2AddRsvpResult {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], success)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("success", "success", null, false, null))

      operator fun invoke(reader: ResponseReader): com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AsRsvpSuccess {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The !! throws if the server sends success as null, even though this branch is already
        // chosen.
        val success = reader.readBoolean(RESPONSE_FIELDS[1])!!
        return AsRsvpSuccess(__typename = __typename, success = success)
      }

      fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }
    }
  }

  /**
   * Sent for the RsvpFailure branch, which adds a reason alongside success. Both are read with !!,
   * so a null for either one fails the whole parse.
   */
  data class AsRsvpFailure(val __typename: String = "RsvpFailure", val success: Boolean, val reason: String) : com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AddRsvpV2AddRsvpResult {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], success)
        writer.writeString(RESPONSE_FIELDS[2], reason)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("success", "success", null, false, null), ResponseField.forString("reason", "reason", null, false, null))

      operator fun invoke(reader: ResponseReader): com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation.AsRsvpFailure {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val success = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val reason = reader.readString(RESPONSE_FIELDS[2])!!
        return AsRsvpFailure(__typename = __typename, success = success, reason = reason)
      }

      fun Mapper() = ResponseFieldMapper { reader: ResponseReader -> invoke(reader) }
    }
  }

  companion object {
    /**
     * Opaque identifier returned by operationId(), independent of the per-call variables.
     */
    const val OPERATION_ID: String = "f1ab3a5abe6cc4383c55135b3357ef1bb84af2d1da693950e5ffd7822eefb3b8"

    /**
     * trimMargin strips everything up to each leading bar, and minify then collapses the remaining
     * whitespace. The ${'$'} form emits a literal dollar sign, so $eventId reaches the server as a
     * GraphQL variable instead of being read as a Kotlin string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation AddEventRsvpMutation(${'$'}eventId: String!, ${'$'}acceptTermsAndConditions: Boolean) {
        |  addRsvpV2(occurrenceUuid:${'$'}eventId, acceptTermsAndConditions: ${'$'}acceptTermsAndConditions) {
        |    __typename
        |    ... on RsvpSuccess {
        |      success
        |    }
        |    ... on RsvpFailure {
        |      success
        |      reason
        |    }
        |  }
        |}
      """.trimMargin()
    )

    /**
     * Returns the same name that QUERY_DOCUMENT declares after the mutation keyword.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AddEventRsvpMutation"
    }
  }
}
