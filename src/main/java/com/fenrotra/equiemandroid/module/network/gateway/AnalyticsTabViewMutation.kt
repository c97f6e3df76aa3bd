/*
 * Defines a GraphQL mutation that records a view of one tab: it sends a tab name and a timestamp
 * and reads back a success flag. The outer class gives Apollo the query text, operation name and
 * id, plus a variables object built from the two constructor values, and
 * OperationRequestBodyComposer builds the request body from these. For a response, parse hands the
 * bytes to SimpleOperationResponseParser, which uses responseFieldMapper to build Data, which in
 * turn builds the nested AnalyticsTabView. Each marshaller writes fields in the same order its
 * reader expects.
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
import com.fenrotra.equiemandroid.module.network.gateway.type.TabName
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.util.Date

@Suppress("NAME_SHADOWING", "PackageDirectoryMismatch", "UnnecessaryVariable", "LocalVariableName", "RemoveExplicitTypeArguments")
data class AnalyticsTabViewMutation(
  val tabName: TabName,
  val timestamp: Date
) : Mutation<AnalyticsTabViewMutation.Data, AnalyticsTabViewMutation.Data, Operation.Variables> {
  /**
   * Transient keeps this anonymous object out of Java serialization of the data class; it reads
   * tabName and timestamp from the enclosing instance each time it is called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Raw Kotlin values keyed by GraphQL variable name; timestamp stays an unconverted Date here.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["tabName"] = tabName
      result["timestamp"] = timestamp
      return result
    }

    // Unlike valueMap, this writes wire values: the enum's rawValue string, and the Date converted
    // by whatever adapter is registered for CustomType.DATETIME.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
          writer.writeString("tabName", tabName.rawValue)
          writer.writeCustom("timestamp", CustomType.DATETIME, timestamp)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data(responseReader)
  }

  /**
   * The other three parse overloads all lead here; the ByteString forms first copy the bytes into
   * an okio Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both short forms send the full query text with automatic persisted queries off; only the
   * three-argument overload lets the caller choose.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * Returned unchanged because the wrapped and unwrapped data types are both Data.
   */
  override fun wrapData(`data`: Data?): Data? = data

  data class Data(
    val analyticsTabView: AnalyticsTabView
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.analyticsTabView.marshaller())
      }
    }

    companion object {
      /**
       * Marshaller and invoke both address this single field as element 0. The argument map makes
       * the input object's fields references to the tabName and timestamp variables, not literal
       * values.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("analyticsTabView", "analyticsTabView", mapOf<String, Any?>(
          "input" to mapOf<String, Any?>(
            "tabName" to mapOf<String, Any?>(
            "kind" to "Variable", 
              "variableName" to "tabName"),
            "timestamp" to mapOf<String, Any?>(
            "kind" to "Variable", 
              "variableName" to "timestamp")
          )
        ), false, null)
      )

      /**
       * A missing or null analyticsTabView makes the !! throw a NullPointerException rather than
       * produce a partial Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val analyticsTabView = readObject<AnalyticsTabView>(RESPONSE_FIELDS[0]) { reader ->
          AnalyticsTabView(reader)
        }!!

        Data(
          analyticsTabView = analyticsTabView
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
        invoke(responseReader)
      }
    }
  }

  data class AnalyticsTabView(
    val __typename: String = "MutationResult",
    val success: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AnalyticsTabView.__typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], this@AnalyticsTabView.success)
      }
    }

    companion object {
      /**
       * Element 0 is __typename and element 1 is success; marshaller and invoke depend on this
       * order.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("success", "success", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AnalyticsTabView = reader.run {
        // Both fields are declared non-null, so a null from the reader fails here via !!,
        // overriding the __typename default.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val success = readBoolean(RESPONSE_FIELDS[1])!!

        AnalyticsTabView(
          __typename = __typename,
          success = success
        )
      }

      fun Mapper(): ResponseFieldMapper<AnalyticsTabView> = ResponseFieldMapper.invoke { responseReader ->
        invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "1bec11afe2e8492ab123fca8298c3a8d895904b16c94a8100fc93dfa7e97be52"

    /**
     * Minified once when the companion loads; the backslash-dollar escapes stop Kotlin from
     * reading the GraphQL variable names as string templates.
     */
    val QUERY_DOCUMENT: String =
        QueryDocumentMinifier.minify("mutation AnalyticsTabViewMutation(\$tabName: TabName!, \$timestamp: DateTime!) {\n  analyticsTabView(input: {tabName: \$tabName, timestamp: \$timestamp}) {\n    __typename\n    success\n  }\n}")

    /**
     * Returns the same name the operation carries in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AnalyticsTabViewMutation"
    }
  }
}
