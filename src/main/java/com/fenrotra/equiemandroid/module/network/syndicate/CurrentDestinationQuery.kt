/*
 * Defines a GraphQL query with no variables that fetches the viewer's current destination: whether
 * terms were accepted, and the destination's uuid, name and optional gateway endpoint. Outgoing
 * requests are built by OperationRequestBodyComposer from this object, using QUERY_DOCUMENT and
 * OPERATION_ID. Incoming responses go through SimpleOperationResponseParser into
 * responseFieldMapper, which builds Data, then Viewer, CurrentDestination and Destination through
 * nested readObject calls. Each nested class has its own RESPONSE_FIELDS array. Its invoke reader
 * and its marshaller writer both address fields by index in that array, so its order must stay in
 * step with both.
 */
package com.fenrotra.equiemandroid.module.network.syndicate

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.syndicate.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class CurrentDestinationQuery : Query<CurrentDestinationQuery.Data, CurrentDestinationQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID constant, which identifies this operation independently of the
   * query text.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query takes no arguments, so the shared empty variables object is returned and the request
   * carries no inputs.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The response parser calls this mapper with a reader positioned at the response root, and
   * Data.invoke reads the whole nested tree from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * The operation's data type and its wrapped type are both Data, so the parsed value passes
   * through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that the BufferedSource overload does all of the
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, so the UUID and URI
   * custom scalars are then decoded by the default adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always embeds the full query document and turns off automatic persisted queries; the
   * three-argument overload lets a caller change either setting.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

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

  data class Data(
    val viewer: Viewer
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], viewer.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("viewer", "viewer", null, false, null)
      )

      /**
       * viewer is declared non-null in RESPONSE_FIELDS, and the !! throws a NullPointerException
       * if the reader returns null for it.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val viewer = reader.readObject<Viewer>(RESPONSE_FIELDS[0]) { reader ->
          Viewer.invoke(reader)
        }!!
        return Data(
            viewer = viewer
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Viewer(
    val __typename: String = "User",
    val currentDestination: CurrentDestination?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // currentDestination is optional, so the safe call writes null for the object when it is
      // absent instead of calling a marshaller.
      writer.writeObject(RESPONSE_FIELDS[1], currentDestination?.marshaller())
    }

    companion object {
      /**
       * Index 0 is __typename and index 1 is currentDestination; both invoke and marshaller rely
       * on these positions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("currentDestination", "currentDestination", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Viewer {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // There is no !! here, so a viewer without a current destination yields a Viewer whose
        // currentDestination is null.
        val currentDestination = reader.readObject<CurrentDestination>(RESPONSE_FIELDS[1]) {
          reader ->
          CurrentDestination.invoke(reader)
        }
        return Viewer(
            __typename = __typename,
            currentDestination = currentDestination
        )
      }

      fun Mapper(): ResponseFieldMapper<Viewer> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class CurrentDestination(
    val __typename: String = "UserDestination",
    val termsAccepted: Boolean,
    val destination: Destination
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], termsAccepted)
      writer.writeObject(RESPONSE_FIELDS[2], destination.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("termsAccepted", "termsAccepted", null, false, null),
          ResponseField.forObject("destination", "destination", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CurrentDestination {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // termsAccepted is a non-null Boolean, so a null value from the reader makes the !! throw
        // and fails the whole parse.
        val termsAccepted = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val destination = reader.readObject<Destination>(RESPONSE_FIELDS[2]) { reader ->
          Destination.invoke(reader)
        }!!
        return CurrentDestination(
            __typename = __typename,
            termsAccepted = termsAccepted,
            destination = destination
        )
      }

      fun Mapper(): ResponseFieldMapper<CurrentDestination> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Destination(
    val __typename: String = "Destination",
    val uuid: String,
    val name: String,
    val gatewayEndpoint: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // uuid and gatewayEndpoint are custom scalars, so their fields are cast to CustomTypeField
      // to go through the scalar adapters. The cast throws ClassCastException if the array entry
      // at that index is ever made a plain field.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, gatewayEndpoint)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forCustomType("gatewayEndpoint", "gatewayEndpoint", null, true,
              CustomType.URI, null)
      )

      operator fun invoke(reader: ResponseReader): Destination {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Reads the UUID custom scalar typed as String and requires it to be present.
        val uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        // gatewayEndpoint is declared nullable with CustomType.URI, so no !! is applied and a
        // Destination may carry a null endpoint.
        val gatewayEndpoint =
            reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        return Destination(
            __typename = __typename,
            uuid = uuid,
            name = name,
            gatewayEndpoint = gatewayEndpoint
        )
      }

      fun Mapper(): ResponseFieldMapper<Destination> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "bd393b25753d23e50bd119bfca80205b15f3a4890815af1d5beed22a86f92363"

    /**
     * trimMargin strips the bar prefixes first, then the text is minified once when the companion
     * is initialised. This text is what is sent when withQueryDocument is true.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query CurrentDestinationQuery {
        |  viewer {
        |    __typename
        |    currentDestination {
        |      __typename
        |      termsAccepted
        |      destination {
        |        __typename
        |        uuid
        |        name
        |        gatewayEndpoint
        |      }
        |    }
        |  }
        |}
      """.trimMargin()
    )

    /**
     * Returns the same name as the query declared in QUERY_DOCUMENT, so both identify the
     * operation consistently.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CurrentDestinationQuery"
    }
  }
}
