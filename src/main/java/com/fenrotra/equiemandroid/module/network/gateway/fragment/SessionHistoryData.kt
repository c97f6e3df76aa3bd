/*
 * Maps the sessionHistoryData GraphQL fragment between Apollo response readers and nested Kotlin
 * data classes, in both directions. Each level (root, Session, BookableProduct, Vendor) keeps a
 * private RESPONSE_FIELDS array. Its companion invoke reads fields from that array by index, and
 * its marshaller writes them back by the same indexes, so both sides depend on the array order.
 * Reading descends through readObject into the next level's invoke: root, then Session, then
 * BookableProduct, then Vendor. UUID fields and the image URI are held as String, and the DATETIME
 * fields as Date.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.util.Date

/**
 * Root of the fragment: a session history entry whose session may be absent, while sessionUuid and
 * pastSession are always present.
 */
data class SessionHistoryData(
  val __typename: String = "SessionHistoryV2",
  val sessionUuid: String,
  val pastSession: Boolean,
  val session: Session?
) : GraphqlFragment {
  /**
   * Writes the four root fields in RESPONSE_FIELDS order. A null session passes a null marshaller,
   * so the session object is written as null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(RESPONSE_FIELDS[0], __typename)
    it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, sessionUuid)
    it.writeBoolean(RESPONSE_FIELDS[2], pastSession)
    it.writeObject(RESPONSE_FIELDS[3], session?.marshaller())
  }

  /**
   * Session details. Only bookableProduct is nullable; every other field is required by the
   * reader.
   */
  data class Session(
    val __typename: String = "SessionV2",
    val uuid: String,
    val displayName: String,
    val startDate: Date,
    val endDate: Date,
    val isCancelable: Boolean,
    val bookableProduct: BookableProduct?
  ) {
    /**
     * Uses the same indexes as invoke below, so reordering RESPONSE_FIELDS without updating both
     * would write values under the wrong field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      it.writeString(RESPONSE_FIELDS[2], displayName)
      it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, startDate)
      it.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, endDate)
      it.writeBoolean(RESPONSE_FIELDS[5], isCancelable)
      it.writeObject(RESPONSE_FIELDS[6], bookableProduct?.marshaller())
    }

    companion object {
      /**
       * Index order defines the mapping used by invoke and marshaller: 0 __typename, 1 uuid, 2
       * displayName, 3 startDate, 4 endDate, 5 isCancelable, 6 bookableProduct.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("displayName", "displayName", null, false, null),
          ResponseField.forCustomType("startDate", "startDate", null, false, CustomType.DATETIME,
              null),
          ResponseField.forCustomType("endDate", "endDate", null, false, CustomType.DATETIME, null),
          ResponseField.forBoolean("isCancelable", "isCancelable", null, false, null),
          ResponseField.forObject("bookableProduct", "bookableProduct", null, true, null)
      )

      /**
       * Every field except bookableProduct is forced with !!, so a response missing any of them
       * throws NullPointerException instead of producing a partial Session.
       */
      operator fun invoke(reader: ResponseReader): Session = Session(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField)!!,
          displayName = reader.readString(RESPONSE_FIELDS[2])!!,
          startDate = reader.readCustomType<Date>(RESPONSE_FIELDS[3] as
              ResponseField.CustomTypeField)!!,
          endDate = reader.readCustomType<Date>(RESPONSE_FIELDS[4] as
              ResponseField.CustomTypeField)!!,
          isCancelable = reader.readBoolean(RESPONSE_FIELDS[5])!!,
          bookableProduct = reader.readObject<BookableProduct>(RESPONSE_FIELDS[6]) { reader ->
            BookableProduct(reader)
          }
      )

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that take a mapper rather than a reader.
       */
      fun Mapper(): ResponseFieldMapper<Session> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * Product attached to a session. Image is optional, and vendor is required.
   */
  data class BookableProduct(
    val __typename: String = "BookableProduct",
    val uuid: String,
    val name: String,
    val image: String?,
    val vendor: Vendor
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      it.writeString(RESPONSE_FIELDS[2], name)
      // Image may be null, in which case the custom field is written as null.
      it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, image)
      it.writeObject(RESPONSE_FIELDS[4], vendor.marshaller())
    }

    companion object {
      /**
       * The image entry takes its input argument from the imageInput variable and is only included
       * when the withImage variable is true. This is why image is nullable and read without !!.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forCustomType("image", "image", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "imageInput"
              )
          ), true, CustomType.URI, listOf(ResponseField.Condition.booleanCondition("withImage",
              false))),
          ResponseField.forObject("vendor", "vendor", null, false, null)
      )

      /**
       * Vendor is non-null, so the readObject result is forced with !!, and a response lacking
       * vendor throws here.
       */
      operator fun invoke(reader: ResponseReader): BookableProduct = BookableProduct(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          name = reader.readString(RESPONSE_FIELDS[2])!!,
          image = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
          vendor = reader.readObject<Vendor>(RESPONSE_FIELDS[4]) { reader ->
            Vendor(reader)
          }!!
      )

      /**
       * Same mapper wrapper as the other levels, delegating to invoke.
       */
      fun Mapper(): ResponseFieldMapper<BookableProduct> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * Vendor reference, carrying only its identifier.
   */
  data class Vendor(
    val __typename: String = "Vendor",
    val uuid: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null)
      )

      /**
       * Both fields are required; a missing __typename or uuid throws through !!.
       */
      operator fun invoke(reader: ResponseReader): Vendor = Vendor(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      )

      fun Mapper(): ResponseFieldMapper<Vendor> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    /**
     * GraphQL text of the fragment this class parses; its field tree mirrors the RESPONSE_FIELDS
     * arrays level by level. ${'$'} emits a literal dollar sign inside the raw string so
     * $imageInput and $withImage stay GraphQL variables, and trimMargin strips everything up to
     * each leading | character.
     */
    val FRAGMENT_DEFINITION: String = """
    |fragment sessionHistoryData on SessionHistoryV2 {
    |  __typename
    |  sessionUuid
    |  pastSession
    |  session {
    |    __typename
    |    uuid
    |    displayName
    |    startDate
    |    endDate
    |    isCancelable
    |    bookableProduct {
    |      __typename
    |      uuid
    |      name
    |      image(input: ${'$'}imageInput) @include(if: ${'$'}withImage)
    |      vendor {
    |        __typename
    |        uuid
    |      }
    |    }
    |  }
    |}
    """.trimMargin()

    /**
     * Root field order: 0 __typename, 1 sessionUuid, 2 pastSession, 3 session. Session is
     * nullable, so invoke reads it without !!.
     */
    private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("sessionUuid", "sessionUuid", null, false, CustomType.UUID,
            null),
        ResponseField.forBoolean("pastSession", "pastSession", null, false, null),
        ResponseField.forObject("session", "session", null, true, null)
    )

    /**
     * Entry point for parsing the whole fragment. It throws if __typename, sessionUuid or
     * pastSession is missing, while a null session yields a SessionHistoryData with session =
     * null.
     */
    operator fun invoke(reader: ResponseReader): SessionHistoryData = SessionHistoryData(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        sessionUuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        pastSession = reader.readBoolean(RESPONSE_FIELDS[2])!!,
        session = reader.readObject<Session>(RESPONSE_FIELDS[3]) { reader ->
          Session(reader)
        }
    )

    /**
     * Mapper form of the root invoke.
     */
    fun Mapper(): ResponseFieldMapper<SessionHistoryData> = ResponseFieldMapper {
      invoke(it)
    }
  }
}
