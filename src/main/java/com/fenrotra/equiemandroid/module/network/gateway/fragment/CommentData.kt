/*
 * Converts a GraphQL comment fragment between Apollo response readers and writers and Kotlin data
 * objects. Each class holds a private RESPONSE_FIELDS array. Its invoke reads values by index from
 * a ResponseReader, and its marshaller writes them back by the same indexes. The top-level reader
 * and writer hand the nested author and parent objects to the Author and Parent classes.
 * FRAGMENT_DEFINITION holds the query text, and its selections match these arrays field for field.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import java.util.Date

data class CommentData(
  val __typename: String = "Comment",
  val uuid: String,
  val body: String,
  val created: Date,
  val author: Author?,
  val parent: Parent?
) : GraphqlFragment {
  /**
   * Each write uses the index of the matching RESPONSE_FIELDS entry, so reordering that array
   * without updating these indexes pairs values with the wrong field names.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because writeCustom takes a CustomTypeField, while the array is typed
      // as plain ResponseField.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      writer.writeString(RESPONSE_FIELDS[2], body)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, created)
      // A null author passes a null marshaller, which writes the optional field as absent.
      writer.writeObject(RESPONSE_FIELDS[4], author?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], parent?.marshaller())
    }
  }
  
  data class Author(
    val __typename: String = "Profile",
    val uuid: String,
    val displayName: String,
    val avatar: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeString(RESPONSE_FIELDS[2], displayName)
        // The avatar field is declared nullable in RESPONSE_FIELDS, so a null value here is
        // allowed.
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, avatar)
      }
    }
    
    companion object {
      /**
       * Index order here is shared by invoke and marshaller: 0 typename, 1 uuid, 2 displayName, 3
       * avatar.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
        ResponseField.forString("displayName", "displayName", null, false, null),
        ResponseField.forCustomType("avatar", "avatar", null, true, CustomType.URI, null)
      )
      
      /**
       * Each !! throws a NullPointerException when the response lacks a field declared non-null.
       * Only avatar is left nullable.
       */
      operator fun invoke(reader: ResponseReader): Author {
        return Author(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          displayName = reader.readString(RESPONSE_FIELDS[2])!!,
          avatar = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        )
      }
      
      /**
       * Wraps invoke so Apollo can call it as a field mapper.
       */
      fun Mapper(): ResponseFieldMapper<Author> = ResponseFieldMapper { invoke(it) }
    }
  }
  
  data class Parent(
    val __typename: String = "Comment",
    val uuid: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
      }
    }
    
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null)
      )
      
      /**
       * Reads the typename and uuid at the same indexes that marshaller writes them.
       */
      operator fun invoke(reader: ResponseReader): Parent = Parent(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      )
      
      fun Mapper(): ResponseFieldMapper<Parent> = ResponseFieldMapper { invoke(it) }
    }
  }
  
  companion object {
    /**
     * Every field read by invoke must be selected here. A missing selection makes the matching !!
     * read fail.
     */
    val FRAGMENT_DEFINITION: String = "fragment commentData on Comment {\n" + "  __typename\n" +
        "  uuid\n" +
        "  body\n" +
        "  created\n" +
        "  author {\n" +
        "    __typename\n" +
        "    uuid\n" +
        "    displayName\n" +
        "    avatar\n" +
        "  }\n" +
        "  parent {\n" +
        "    __typename\n" +
        "    uuid\n" +
        "  }\n" +
        "}"
    
    /**
     * Author and parent are marked optional, so readObject may return null for them.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
      ResponseField.forString("body", "body", null, false, null),
      ResponseField.forCustomType("created", "created", null, false, CustomType.DATETIME, null),
      ResponseField.forObject("author", "author", null, true, null),
      ResponseField.forObject("parent", "parent", null, true, null)
    )
    
    /**
     * readObject calls the nested factory only when the object is present. For created, the
     * DATETIME adapter must yield a Date for the generic read to succeed.
     */
    operator fun invoke(reader: ResponseReader): CommentData = CommentData(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
      body = reader.readString(RESPONSE_FIELDS[2])!!,
      created = reader.readCustomType<Date>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
      author = reader.readObject<Author>(RESPONSE_FIELDS[4]) { reader -> CommentData.Author(reader) },
      parent = reader.readObject<Parent>(RESPONSE_FIELDS[5]) { reader -> CommentData.Parent(reader) }
    )
    
    /**
     * Exposes invoke as a ResponseFieldMapper for reading this fragment from a response.
     */
    fun Mapper(): ResponseFieldMapper<CommentData> = ResponseFieldMapper { invoke(it) }
  }
}
