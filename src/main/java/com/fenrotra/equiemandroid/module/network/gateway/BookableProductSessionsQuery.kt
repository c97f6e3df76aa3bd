/*
 * Defines a GraphQL query that fetches one product by UUID. When the product is a BookableProduct,
 * the query also returns its price, booking flags, profile field requests and sessions grouped
 * between a start and an end date. The query object supplies the minified document, the operation
 * name and id, and a variables object that writes the three arguments. It builds request bodies
 * through OperationRequestBodyComposer. Parsing goes through SimpleOperationResponseParser into
 * responseFieldMapper, so Data reads Product, Product reads the AsBookableProduct fragment, and
 * that fragment reads ProfileFieldRequest and GroupedSession lists down to the Session union
 * fragments. Each model pairs a RESPONSE_FIELDS array with an invoke reader and a marshaller
 * writer, and both must use the same indices in the same order.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import java.io.IOException
import java.util.Date

/**
 * Keeps the three inputs as constructor properties, so two queries with the same uuid and dates
 * compare equal as data classes. The variables field is not a constructor parameter, so it takes
 * no part in equals, hashCode or copy. The text form of the dates on the wire is decided by the
 * DATETIME adapter in whatever ScalarTypeAdapters reaches composeRequestBody.
 */
data class BookableProductSessionsQuery(
    val uuid: String,
    val startDate: Date,
    val endDate: Date
) : Query<BookableProductSessionsQuery.Data, BookableProductSessionsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call. The keys must match the variable names declared after the
    // query name in QUERY_DOCUMENT ($uuid, $startDate, $endDate), because those names are what the
    // document refers to.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["uuid"] = this@BookableProductSessionsQuery.uuid
      this["startDate"] = this@BookableProductSessionsQuery.startDate
      this["endDate"] = this@BookableProductSessionsQuery.endDate
    }

    // All three variables are custom scalars (UUID and DateTime)
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("uuid", CustomType.UUID, this@BookableProductSessionsQuery.uuid)
      // These two values bound the groupedSessions field: the arguments map in AsBookableProduct's
      // RESPONSE_FIELDS ties that field's startDate and endDate to these variables. Widening the
      // range here is what changes which session groups are requested.
      writer.writeCustom("startDate", CustomType.DATETIME, this@BookableProductSessionsQuery.startDate)
      writer.writeCustom("endDate", CustomType.DATETIME, this@BookableProductSessionsQuery.endDate)
    }
  }

  /**
   * Returns the text that was minified once when the companion was initialised, not a string
   * rebuilt on each call.
   */
  override fun queryDocument(): String = BookableProductSessionsQuery.QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This is the parsing entry point. SimpleOperationResponseParser passes in a reader on the
   * response's data object, and Data(it) then recurses through every nested model below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Parses a whole response from a stream. The given adapters turn the UUID, DateTime and ID
   * custom scalars into the String and Date values that the models' readCustomType calls cast to.
   * An adapter that yields another type makes those casts fail.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an in-memory okio Buffer, so byte input follows exactly the same parsing
   * path as a stream.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT. Callers that registered adapters for the custom
   * scalars have to use the two-argument overload so those adapters are applied.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The flags (autoPersistQueries false, withQueryDocument true) make the body carry the full
   * query text. The body does not depend on the operation id alone.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true,
      scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Leaves both flags to the caller; for example, true and false ask the composer for a
   * persisted-query body without the document text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Returns the companion's fixed id. The composer can include it when autoPersistQueries is
   * requested through the three-argument overload.
   */
  override fun operationId(): String = BookableProductSessionsQuery.OPERATION_ID

  /**
   * Data is both the parsed type and the exposed type, so nothing is unwrapped, and a null result
   * simply passes through.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response. product is nullable because its field is declared nullable (true in
   * forObject), so a null product is kept as null instead of throwing.
   */
  data class Data(
    val product: Product?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Writes the product back under its field; when product is null, writeObject is handed a
      // null marshaller.
      it.writeObject(RESPONSE_FIELDS[0], product?.marshaller())
    }

    companion object {
      /**
       * The arguments map binds product's uuid argument to the $uuid variable rather than to a
       * literal value, so the field's arguments follow the uuid this query was built with.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("product", "product", mapOf<String, Any>(
          "uuid" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "uuid"
          )
        ), true, null)
      )

      /**
       * Reads the product object and, when it is present, builds it with Product(reader); a
       * missing or null product gives Data(product = null).
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.Data {
        return BookableProductSessionsQuery.Data(
        product = reader.readObject<Product>(RESPONSE_FIELDS[0]) { reader ->
          Product(reader)
        }
        )
      }

      /**
       * Same reader logic as invoke, wrapped as a ResponseFieldMapper for callers that want a
       * mapper object.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  /**
   * The default "Product" only applies when code builds the object by hand, because invoke always
   * passes the __typename it read. asBookableProduct is set only for products of type
   * BookableProduct.
   */
  data class Product(
    val __typename: String = "Product",
    val asBookableProduct: AsBookableProduct?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Null unless the product was a BookableProduct. In that case the fragment's fields are
      // written at the same level as __typename rather than nested under a key.
      val fragment_asBookableProduct = asBookableProduct?.marshaller()
      it.writeFragment(fragment_asBookableProduct)
    }

    companion object {
      /**
       * Both entries carry the name __typename. The second is a fragment marker rather than a real
       * field, and its type condition lists BookableProduct as the only matching type.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("BookableProduct"))))
      )

      /**
       * __typename is read first and forced with !!, so a response without it throws
       * NullPointerException. The fragment read then compares that typename with the condition, so
       * for any other product type asBookableProduct stays null.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.Product {
        return BookableProductSessionsQuery.Product(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asBookableProduct = reader.readFragment<BookableProductSessionsQuery.AsBookableProduct>(RESPONSE_FIELDS[1]) { reader ->
          AsBookableProduct(reader)
        }
        )
      }

      fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper.invoke { Product(it) }
    }
  }

  /**
   * allowAttendees is the only nullable property. Both lists are required but may be empty.
   * unitPrice is an Int, so only whole values within Int range fit.
   */
  data class AsBookableProduct(
    val __typename: String = "BookableProduct",
    val uuid: String,
    val unitPrice: Int,
    val showTermsAndConditions: Boolean,
    val allowAttendees: Boolean?,
    val profileFieldRequests: List<ProfileFieldRequest>,
    val groupedSessions: List<GroupedSession>
  ) : ProductProduct {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The uuid field is a UUID custom scalar but is typed as String here, so the UUID adapter
      // must produce and accept String values for both reading and writing.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      it.writeInt(RESPONSE_FIELDS[2], unitPrice)
      it.writeBoolean(RESPONSE_FIELDS[3], showTermsAndConditions)
      it.writeBoolean(RESPONSE_FIELDS[4], allowAttendees)
      // The list passed to the lambda is profileFieldRequests itself; the ?. only satisfies the
      // nullable lambda parameter. Each item writes itself through its own marshaller, one list
      // entry per request.
      it.writeList(RESPONSE_FIELDS[5], profileFieldRequests) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
      it.writeList(RESPONSE_FIELDS[6], groupedSessions) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller share these indices. Index 1 is cast to
       * ResponseField.CustomTypeField in both, so moving a plain field into that slot would throw
       * ClassCastException at runtime. Index 6 passes its date arguments as variables rather than
       * literal values.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forInt("unitPrice", "unitPrice", null, false, null),
        ResponseField.forBoolean("showTermsAndConditions", "showTermsAndConditions", null, false, null),
        ResponseField.forBoolean("allowAttendees", "allowAttendees", null, true, null),
        ResponseField.forList("profileFieldRequests", "profileFieldRequests", null, false, null),
        ResponseField.forList("groupedSessions", "groupedSessions", mapOf<String, Any>(
          "startDate" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "startDate"
          ),
          "endDate" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "endDate"
          )
        ), false, null)
      )

      /**
       * Every field except allowAttendees is forced with !!, so a null or missing value throws
       * NullPointerException and aborts the whole parse rather than producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.AsBookableProduct {
        return BookableProductSessionsQuery.AsBookableProduct(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        unitPrice = reader.readInt(RESPONSE_FIELDS[2])!!,
        showTermsAndConditions = reader.readBoolean(RESPONSE_FIELDS[3])!!,
        allowAttendees = reader.readBoolean(RESPONSE_FIELDS[4]),
        profileFieldRequests = reader.readList<ProfileFieldRequest>(RESPONSE_FIELDS[5]) { reader ->
          reader.readObject<ProfileFieldRequest> {
            ProfileFieldRequest(it)
          }
        }!!.map { it!! },
        groupedSessions = reader.readList<GroupedSession>(RESPONSE_FIELDS[6]) { reader ->
          reader.readObject<GroupedSession> {
            GroupedSession(it)
          }
        }!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<AsBookableProduct> = ResponseFieldMapper.invoke { AsBookableProduct(it) }
    }
  }

  /**
   * Each group has a DateTime timestamp read as java.util.Date, plus the union wrappers of the
   * sessions in that group. The default "SessionGroup" is replaced by the typename read in invoke.
   */
  data class GroupedSession(
    val __typename: String = "SessionGroup",
    val timestamp: Date,
    val sessions: List<Session>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // timestamp goes out through the DATETIME adapter, the same one that turned it into a Date
      // when reading, so both directions need a matching adapter.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, timestamp)
      it.writeList(RESPONSE_FIELDS[2], sessions) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("timestamp", "timestamp", null, false, CustomType.DATETIME, null),
        ResponseField.forList("sessions", "sessions", null, false, null)
      )

      /**
       * Both timestamp and sessions are required: a missing timestamp, a missing list or a null
       * list element throws NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.GroupedSession {
        return BookableProductSessionsQuery.GroupedSession(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        timestamp = reader.readCustomType<Date>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        sessions = reader.readList<Session>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Session> {
            Session(it)
          }
        }!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<GroupedSession> = ResponseFieldMapper.invoke { GroupedSession(it) }
    }
  }

  /**
   * The property is named field_ while the response key is "field", as RESPONSE_FIELDS[2] shows.
   * Reading and writing both use that key, not the property name.
   */
  data class ProfileFieldRequest(
    val __typename: String = "ProductProfileField",
    val required: Boolean,
    val field_: ProfileFieldValue
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], required)
      it.writeObject(RESPONSE_FIELDS[2], field_.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("required", "required", null, false, null),
        ResponseField.forObject("field", "field", null, false, null)
      )

      /**
       * The field object is mandatory; a null there throws at the trailing !! rather than leaving
       * field_ unset.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.ProfileFieldRequest {
        return BookableProductSessionsQuery.ProfileFieldRequest(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        required = reader.readBoolean(RESPONSE_FIELDS[1])!!,
        field_ = reader.readObject<ProfileFieldValue>(RESPONSE_FIELDS[2]) { reader ->
          ProfileFieldValue(reader)
        }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<ProfileFieldRequest> = ResponseFieldMapper.invoke { ProfileFieldRequest(it) }
    }
  }

  /**
   * A second level of nesting: this value holder's own field points to the ProfileField that
   * describes it, matching field { field { key title } value } in the document. value is a
   * required String.
   */
  data class ProfileFieldValue(
    val __typename: String = "ProfileFieldValue",
    val field_: ProfileField,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], field_.marshaller())
      it.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("field", "field", null, false, null),
        ResponseField.forString("value", "value", null, false, null)
      )

      /**
       * Reads in the order __typename, field and value, and every one is forced with !!, so each
       * of the three must be present.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.ProfileFieldValue {
        return BookableProductSessionsQuery.ProfileFieldValue(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        field_ = reader.readObject<ProfileField>(RESPONSE_FIELDS[1]) { reader ->
          ProfileField(reader)
        }!!,
        value = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<ProfileFieldValue> = ResponseFieldMapper.invoke { ProfileFieldValue(it) }
    }
  }

  /**
   * key is an ID custom scalar kept as String, and title is a plain required string.
   */
  data class ProfileField(
    val __typename: String = "ProfileField",
    val key: String,
    val title: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // key goes out through the ID adapter, matching the readCustomType<String> cast in invoke.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, key)
      it.writeString(RESPONSE_FIELDS[2], title)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("key", "key", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.ProfileField {
        return BookableProductSessionsQuery.ProfileField(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        key = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        title = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<ProfileField> = ResponseFieldMapper.invoke { ProfileField(it) }
    }
  }

  /**
   * Union wrapper: exactly one __typename is read. The two fragment conditions name different
   * types (PossibleSession and Session), so at most one of asPossibleSession and asSession is
   * non-null, and both are null for any other union member.
   */
  data class Session(
    val __typename: String = "SessionUnion",
    val asPossibleSession: AsPossibleSession?,
    val asSession: AsSession?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Each fragment marshaller is computed only when that variant is present, and is then
      // written inline beside __typename.
      val fragment_asPossibleSession = asPossibleSession?.marshaller()
      it.writeFragment(fragment_asPossibleSession)
      val fragment_asSession = asSession?.marshaller()
      it.writeFragment(fragment_asSession)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("PossibleSession")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Session"))))
      )

      /**
       * Both fragments are attempted against the same typename. For example, a typename of
       * "Session" fills asSession and leaves asPossibleSession null.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.Session {
        return BookableProductSessionsQuery.Session(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asPossibleSession = reader.readFragment<BookableProductSessionsQuery.AsPossibleSession>(RESPONSE_FIELDS[1]) { reader ->
          AsPossibleSession(reader)
        },
        asSession = reader.readFragment<BookableProductSessionsQuery.AsSession>(RESPONSE_FIELDS[2]) { reader ->
          AsSession(reader)
        }
        )
      }

      fun Mapper(): ResponseFieldMapper<Session> = ResponseFieldMapper.invoke { Session(it) }
    }
  }

  /**
   * Common marshaller contract for product fragment types; AsBookableProduct is the implementer
   * defined here.
   */
  interface ProductProduct {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Common marshaller contract for the session variants, implemented by AsPossibleSession and
   * AsSession so callers can write either without knowing which one they hold.
   */
  interface SessionSessionUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Has the same fields as AsSession except hasCapacity. sessionTemplateUuid is a UUID scalar held
   * as String, and startDate and endDate are DateTime scalars held as Date.
   */
  data class AsPossibleSession(
    val __typename: String = "PossibleSession",
    val sessionTemplateUuid: String,
    val displayName: String,
    val duration: Int,
    val startDate: Date,
    val endDate: Date
  ) : SessionSessionUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, sessionTemplateUuid)
      it.writeString(RESPONSE_FIELDS[2], displayName)
      it.writeInt(RESPONSE_FIELDS[3], duration)
      it.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, startDate)
      it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, endDate)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("sessionTemplateUuid", "sessionTemplateUuid", null, false,
            CustomType.UUID, null),
        ResponseField.forString("displayName", "displayName", null, false, null),
        ResponseField.forInt("duration", "duration", null, false, null),
        ResponseField.forCustomType("startDate", "startDate", null, false, CustomType.DATETIME,
            null),
        ResponseField.forCustomType("endDate", "endDate", null, false, CustomType.DATETIME, null)
      )

      /**
       * All six values are forced with !!, so a PossibleSession missing any of them throws and
       * fails the whole response parse.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.AsPossibleSession {
        return BookableProductSessionsQuery.AsPossibleSession(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        sessionTemplateUuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        displayName = reader.readString(RESPONSE_FIELDS[2])!!,
        duration = reader.readInt(RESPONSE_FIELDS[3])!!,
        startDate = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
        endDate = reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AsPossibleSession> = ResponseFieldMapper.invoke { AsPossibleSession(it) }
    }
  }

  /**
   * Adds a required hasCapacity flag to the fields shared with AsPossibleSession, at index 6 of
   * its RESPONSE_FIELDS.
   */
  data class AsSession(
    val __typename: String = "Session",
    val sessionTemplateUuid: String,
    val displayName: String,
    val duration: Int,
    val startDate: Date,
    val endDate: Date,
    val hasCapacity: Boolean
  ) : SessionSessionUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, sessionTemplateUuid)
      it.writeString(RESPONSE_FIELDS[2], displayName)
      it.writeInt(RESPONSE_FIELDS[3], duration)
      it.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, startDate)
      it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, endDate)
      it.writeBoolean(RESPONSE_FIELDS[6], hasCapacity)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("sessionTemplateUuid", "sessionTemplateUuid", null, false,
            CustomType.UUID, null),
        ResponseField.forString("displayName", "displayName", null, false, null),
        ResponseField.forInt("duration", "duration", null, false, null),
        ResponseField.forCustomType("startDate", "startDate", null, false, CustomType.DATETIME,
            null),
        ResponseField.forCustomType("endDate", "endDate", null, false, CustomType.DATETIME, null),
        ResponseField.forBoolean("hasCapacity", "hasCapacity", null, false, null)
      )

      /**
       * Reads in RESPONSE_FIELDS order. Indices 1, 4 and 5 are cast to CustomTypeField, and
       * hasCapacity must be present or the parse throws.
       */
      operator fun invoke(reader: ResponseReader): BookableProductSessionsQuery.AsSession {
        return BookableProductSessionsQuery.AsSession(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        sessionTemplateUuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        displayName = reader.readString(RESPONSE_FIELDS[2])!!,
        duration = reader.readInt(RESPONSE_FIELDS[3])!!,
        startDate = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!,
        endDate = reader.readCustomType<Date>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
        hasCapacity = reader.readBoolean(RESPONSE_FIELDS[6])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSession> = ResponseFieldMapper.invoke { AsSession(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "d5cdbad12b051644acda9d3b0fc22f9b6919724d4e18b951128480e609d1cb24"

    /**
     * trimMargin strips each line up to its leading |, and ${'$'} emits a literal dollar sign for
     * the GraphQL variables. The result is minified once, when the companion initialises.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query BookableProductSessionsQuery(${'$'}uuid: UUID!, ${'$'}startDate: DateTime!, ${'$'}endDate: DateTime!) {
      |  product(uuid: ${'$'}uuid) {
      |    __typename
      |    ... on BookableProduct {
      |      uuid
      |      unitPrice
      |      showTermsAndConditions
      |      allowAttendees
      |      profileFieldRequests {
      |        __typename
      |        required
      |        field {
      |          __typename
      |          field {
      |            __typename
      |            key
      |            title
      |          }
      |          value
      |        }
      |      }
      |      groupedSessions(startDate: ${'$'}startDate, endDate: ${'$'}endDate) {
      |        __typename
      |        timestamp
      |        sessions {
      |          __typename
      |          ... on PossibleSession {
      |            sessionTemplateUuid
      |            displayName
      |            duration
      |            startDate
      |            endDate
      |          }
      |          ... on Session {
      |            sessionTemplateUuid
      |            displayName
      |            duration
      |            startDate
      |            endDate
      |            hasCapacity
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
      )

    /**
     * The name matches the one after the query keyword in QUERY_DOCUMENT, so the two have to be
     * changed together.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "BookableProductSessionsQuery"
    }
  }
}
