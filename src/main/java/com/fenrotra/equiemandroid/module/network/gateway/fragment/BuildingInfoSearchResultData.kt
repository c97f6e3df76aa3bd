/*
 * Converts one building-info search result edge between an Apollo GraphQL response and typed
 * Kotlin values, in both directions. Parsing starts at the outer companion's invoke or Mapper. It
 * reads the edge's typename and then passes the optional node object to Node.invoke, which passes
 * featuredImage to FeaturedImage.invoke. Serialising runs the same chain through each class's
 * marshaller. Each class reads and writes its fields by index into its own private RESPONSE_FIELDS
 * array, so the array order, the constructor order and FRAGMENT_DEFINITION must stay in step.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType

/**
 * The __typename defaults only matter when a value is built by hand, because invoke always passes
 * the typename it reads from the response.
 */
data class BuildingInfoSearchResultData(
  val __typename: String = "BuildingInfoEdge", 
  val node: Node?
) : GraphqlFragment {
  /**
   * Marshaller for this fragment
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // When node is null, the writer receives a null object for the optional node field, and no
      // nested marshaller is called.
      writer.writeObject(RESPONSE_FIELDS[1], this.node?.marshaller()) } }

  data class Node(
    val __typename: String = "BuildingInfoPost", 
    val uuid: String, 
    val featuredImage: FeaturedImage, 
    val title: String, 
    val excerpt: String, 
    val body: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        // uuid is held as a plain String but is written through the custom-type path under
        // CustomType.UUID, which matches how invoke reads it back.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
        writer.writeObject(RESPONSE_FIELDS[2], this.featuredImage.marshaller())
        writer.writeString(RESPONSE_FIELDS[3], this.title)
        writer.writeString(RESPONSE_FIELDS[4], this.excerpt)
        writer.writeString(RESPONSE_FIELDS[5], this.body)
      } }
    companion object {
      /**
       * Inside Node, RESPONSE_FIELDS refers to this companion's array rather than the outer one,
       * so index 1 here is uuid and not node.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null), 
        ResponseField.forObject("featuredImage", "featuredImage", null, false, null), 
        ResponseField.forString("title", "title", null, false, null), 
        ResponseField.forString("excerpt", "excerpt", null, false, null), 
        ResponseField.forString("body", "body", null, false, null)
      )
      /**
       * Reads the fields in the same order as the constructor takes them. Every field is declared
       * non-optional, so each !! turns a missing value into a NullPointerException instead of
       * producing a partial Node.
       */
      operator fun invoke(reader: ResponseReader): Node {
        return Node(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          reader.readObject<FeaturedImage>(RESPONSE_FIELDS[2]) { reader ->
            FeaturedImage.invoke(reader) 
          }!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readString(RESPONSE_FIELDS[4])!!,
          reader.readString(RESPONSE_FIELDS[5])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
    } }

  data class FeaturedImage(
    val __typename: String = "Image", 
    val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        // url is written even when it is null, because its field is declared optional and of type
        // CustomType.URI.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
      } }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forCustomType("url", "url", null, true, CustomType.URI, null)
      )
      operator fun invoke(reader: ResponseReader): FeaturedImage {
        return FeaturedImage(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        )
      }

      fun Mapper(): ResponseFieldMapper<FeaturedImage> = ResponseFieldMapper { invoke(it) }
    } }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null), 
      ResponseField.forObject("node", "node", null, true, null)
    )
    /**
     * Unlike the fields inside Node, node is read without !!, so a response with a null node
     * yields a result whose node is null.
     */
    operator fun invoke(reader: ResponseReader): BuildingInfoSearchResultData {
      return BuildingInfoSearchResultData(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node.invoke(reader) 
        }
      )
    }

    /**
     * Wraps invoke so that this fragment can be passed to Apollo APIs that expect a
     * ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<BuildingInfoSearchResultData> = ResponseFieldMapper { invoke(it) }
    /**
     * The GraphQL fragment text.
     */
    val FRAGMENT_DEFINITION: String = "fragment buildingInfoSearchResultData on BuildingInfoEdge {\n" +
        "  __typename\n" +
        "  node {\n" +
        "    __typename\n" +
        "    uuid\n" +
        "    featuredImage {\n" +
        "      __typename\n" +
        "      url\n" +
        "    }\n" +
        "    title\n" +
        "    excerpt\n" +
        "    body\n" +
        "  }\n" +
        "}" 
  } }
