/*
 * Defines a GraphQL query that takes no variables and fetches a list of quick links, and converts
 * between that query's JSON response and typed Kotlin objects. Request bodies are built by
 * OperationRequestBodyComposer from the minified query document. Responses are parsed by
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data, and Data in turn
 * builds each QuickLink from a ResponseReader. Marshallers go the other way, writing Data and each
 * QuickLink back out field by field. The RESPONSE_FIELDS arrays fix the field order that both
 * reading and writing index into.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class QuickLinksQuery : Query<QuickLinksQuery.Data, QuickLinksQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The mapper hands the reader to Data.invoke, so the top level and every nested QuickLink are
   * built in one pass over the response.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer and delegates to the BufferedSource overload, so
   * every parse path ends in SimpleOperationResponseParser.
   */
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one always send the full query text and never request
   * persisted queries; only the three-argument overload lets the caller choose both.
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
   * Data is returned unchanged because this query uses the same type for its data and its wrapped
   * data.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val quickLinks: List<QuickLink>
  ) : Operation.Data {
    /**
     * Each non-null list item writes itself through its own marshaller; a null list writes no
     * items.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeList(RESPONSE_FIELDS[0], quickLinks) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forList("quickLinks", "quickLinks", null, false, null)
      )

      /**
       * Both !! steps throw on a null quickLinks list or a null element, matching the non-nullable
       * List<QuickLink>; for example, a response of [link, null] fails instead of yielding a
       * one-item list.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          quickLinks = reader.readList(
          RESPONSE_FIELDS[0]) {
          it.readObject<QuickLink> { QuickLink.invoke(it)}
          }!!.map { it!! }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * __typename defaults to "QuickLink" only for objects built in code; when read from a response
   * it takes the server's value.
   */
  data class QuickLink(
    val __typename: String = "QuickLink",
    val uuid: String,
    val title: String,
    val url: String,
    val iconUrlPrimaryColor: String?,
    val iconUrlDark: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        // uuid is declared as a custom scalar, so it is written and read through the
        // CustomType.UUID entry of the given ScalarTypeAdapters, although the Kotlin field is a
        // plain String.
        it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        it.writeString(RESPONSE_FIELDS[2], title)
        it.writeString(RESPONSE_FIELDS[3], url)
        it.writeString(RESPONSE_FIELDS[4], iconUrlPrimaryColor)
        it.writeString(RESPONSE_FIELDS[5], iconUrlDark)
      }

    companion object {
      /**
       * marshaller and invoke address these entries by position, so reordering or inserting here
       * shifts every index there; the boolean argument marks nullability, and only the two icon
       * fields are nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forString("iconUrlPrimaryColor", "iconUrlPrimaryColor", null, true, null),
        ResponseField.forString("iconUrlDark", "iconUrlDark", null, true, null)
      )

      /**
       * Required fields use !! so a missing value throws a NullPointerException, while the icon
       * fields simply stay null when absent.
       */
      operator fun invoke(reader: ResponseReader): QuickLink = QuickLink(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
          !!
      ,
          title = reader.readString(RESPONSE_FIELDS[2])!!,
          url = reader.readString(RESPONSE_FIELDS[3])!!,
          iconUrlPrimaryColor = reader.readString(RESPONSE_FIELDS[4]),
          iconUrlDark = reader.readString(RESPONSE_FIELDS[5])
      )

      fun Mapper(): ResponseFieldMapper<QuickLink> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "2bad652aa5f17c9969c1f470cdea3daa8a0603cea9ff7095452d743d075a8eaf"

    /**
     * Minified once when the companion is initialised and returned by queryDocument; its selection
     * must list the same fields as QuickLink's RESPONSE_FIELDS, or required fields read null and
     * the !! in invoke throws.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query QuickLinksQuery {
          |  quickLinks {
          |    __typename
          |    uuid
          |    title
          |    url
          |    iconUrlPrimaryColor
          |    iconUrlDark
          |  }
          |}
          """.trimMargin())


    /**
     * The name returned here matches the operation name written in the query document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "QuickLinksQuery"
    }
  }
}
