/*
 * Builds and parses the GraphQL mutation analyticsViewVendorCategory, which sends a category id
 * and a timestamp and gets back a success flag. A mutation instance supplies the minified query
 * text, an operation id and name, and its two variables. OperationRequestBodyComposer turns these
 * into a request body, writing each variable through the UUID or DATETIME custom scalar adapter.
 * On the way back, every parse overload ends in SimpleOperationResponseParser, which uses
 * responseFieldMapper. From there, Data.invoke reads the nested object and
 * AnalyticsViewVendorCategory.invoke reads its __typename and success fields.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.util.Date

data class AnalyticsViewVendorCategoryMutation(
  val categoryId: String,
  val timestamp: Date
) : Mutation<
  AnalyticsViewVendorCategoryMutation.Data,
  AnalyticsViewVendorCategoryMutation.Data,
  Operation.Variables
  > {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  // The parsed and wrapped data types are the same class, so the data is passed through unchanged.
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> {
    // The other three parse overloads all end here, filling in ScalarTypeAdapters.DEFAULT when no
    // adapters are given.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  // Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource.
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
    parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // This overload always sends the full query document without automatic persisted queries; the
    // three-argument overload lets callers choose both.
    return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data.invoke(it) }
  }

  // The anonymous object captures categoryId and timestamp from this instance. @Transient keeps
  // its backing field out of Java serialization.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // valueMap holds the raw Kotlin values (a String and a Date), while marshaller writes them
    // through scalar adapters. Both must use the same names as the $categoryId and $timestamp
    // variables in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["categoryId"] = categoryId
      result["timestamp"] = timestamp
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("categoryId", CustomType.UUID, categoryId)
        writer.writeCustom("timestamp", CustomType.DATETIME, timestamp)
      }
    }
  }

  data class AnalyticsViewVendorCategory(
    @Suppress("VariableNaming") val __typename: String = "MutationResult",
    val success: Boolean
  ) {

    /**
     * Writes the fields back by index into RESPONSE_FIELDS: index 0 is __typename and index 1 is
     * success.
     */
    @Suppress("VariableNaming")
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeBoolean(RESPONSE_FIELDS[1], success)
      }
    }

    companion object {
      /**
       * The fourth argument, false, declares each field non-null, which matches the !! in invoke.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("success", "success", null, false, null)
      )

      @Suppress("VariableNaming")
      operator fun invoke(reader: ResponseReader): AnalyticsViewVendorCategory {
        // A missing or null field makes !! throw NullPointerException, so a reply without success
        // fails to parse instead of producing a default.
        return AnalyticsViewVendorCategory(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          success = reader.readBoolean(RESPONSE_FIELDS[1])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AnalyticsViewVendorCategory> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Data(
    val analyticsViewVendorCategory: AnalyticsViewVendorCategory
  ) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeObject(RESPONSE_FIELDS[0], analyticsViewVendorCategory.marshaller())
      }
    }

    companion object {
      /**
       * The arguments map records how this field was requested: categoryUuid is bound to the
       * variable categoryId and timeMs to timestamp, matching the query text.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject(
          "analyticsViewVendorCategory",
          "analyticsViewVendorCategory",
          mapOf(
            "categoryUuid" to mapOf(
              "kind" to "Variable",
              "variableName" to "categoryId"
            ),
            "timeMs" to mapOf(
              "kind" to "Variable",
              "variableName" to "timestamp"
            )
          ),
          false,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The lambda passes the nested reader to AnalyticsViewVendorCategory.invoke. A null object
        // makes !! throw.
        return Data(
          analyticsViewVendorCategory = reader.readObject<AnalyticsViewVendorCategory>(
            RESPONSE_FIELDS[0]
          ) { reader ->
            AnalyticsViewVendorCategory.invoke(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    const val OPERATION_ID =
      "7ab47e0838d649187355ea9b3f92ad4d6f899156ed41a871714daef6ecf0f91a"
    /**
     * Minified once, when the companion object is first loaded. The \$ escapes stop Kotlin from
     * reading $categoryId and $timestamp as string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation AnalyticsViewVendorCategoryMutation(\$categoryId: UUID!, " +
      "\$timestamp: DateTime!) {\n" +
      "  analyticsViewVendorCategory(categoryUuid: \$categoryId, timeMs: \$timestamp) {\n" +
      "    __typename\n" +
      "    success\n" +
      "  }\n" +
      "}"
    )
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "AnalyticsViewVendorCategoryMutation"
    }
  }
}
