/*
 * Defines one GraphQL query for the Apollo Android client that fetches a curated content feed for
 * a given UUID, turns the JSON response into typed Kotlin objects, and can write those objects
 * back out. On the request side, the private variables object supplies valueMap and marshaller,
 * and composeRequestBody combines them with QUERY_DOCUMENT and, when asked, OPERATION_ID. On the
 * response side, parse hands the bytes to SimpleOperationResponseParser. The parser starts at
 * Data.invoke through responseFieldMapper, and CuratedFeed.invoke then reads PageInfo and every
 * Edge. Each Edge tries seven type-conditioned variants, and each variant holds a nullable node
 * whose Fragments wrapper delegates to a shared fragment class. Every class keeps a
 * RESPONSE_FIELDS array that both its invoke reader and its marshaller index into, so the indexes
 * used on the two sides must stay aligned with each other and with the query text.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PlainProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductData
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The operation takes two arguments. feedTypeId is required and is sent as the UUID custom scalar.
 * productImageInput defaults to Input.absent(), which leaves the variable out of the request
 * entirely rather than sending null. Because this is a data class, two queries built with equal
 * arguments compare equal.
 */
data class CuratedFeedQuery(
    val feedTypeId: String,
    val productImageInput: Input<ImageInput> = Input.absent()
) : Query<CuratedFeedQuery.Data, CuratedFeedQuery.Data, Operation.Variables> {
  /**
   * Data serves as both the raw response type and the wrapped result type, so nothing is converted
   * and a null input stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the minified text that the companion object builds once, so every call yields the same
   * string.
   */
  override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }
  /**
   * Returns the per-instance variables object created at construction; it reads this query's own
   * feedTypeId and productImageInput.
   */
  override fun variables(): Operation.Variables = variables
  override fun name(): OperationName {
        return OPERATION_NAME
    }
  /**
   * This is the entry point for mapping the data section. The parser calls this mapper, which
   * starts the chain Data, CuratedFeed, Edge, variant, node. A fresh mapper is built per call, but
   * its lambda captures no state.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }
  /**
   * The other three parse overloads all end up here. SimpleOperationResponseParser reads the
   * response envelope, and uses this operation's responseFieldMapper for the data object.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that byte-string input takes the same streaming path
   * as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalar adapters configured elsewhere are not
   * applied on this path. Use the two-argument overload when specific adapters are needed.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Same default-adapter behaviour as the stream overload; the bytes are wrapped by the overload
   * that also takes adapters.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Builds the request body with the full query text and the encoded variables and without a
   * persisted-query hash. The caller's adapters decide how the UUID-typed feedTypeId is written.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Produces the same body as the overload above, but with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * This is the general form of the body builder. When autoPersistQueries is true, the body
   * carries the operationId hash for automatic persisted queries. When withQueryDocument is false,
   * the query text is left out, so the server has to recognise the hash on its own.
   */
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

  /**
   * Returns the fixed OPERATION_ID constant. The value is not computed from QUERY_DOCUMENT at
   * runtime, so editing the document text leaves it unchanged.
   */
  override fun operationId(): String {
        return OPERATION_ID
    }
  /**
   * Holds the feed's paging metadata. The cursor and next-page flag are not properties here; they
   * sit inside the PageInfoData fragment held by fragments.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then lets the fragment write its own fields through the same writer.
     * All fields therefore land flat in one pageInfo object, mirroring how invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...pageInfoData spread; PageInfoData owns the actual field list and its
     * parser.
     */
    data class Fragments(
      val pageInfoData: PageInfoData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(pageInfoData.marshaller())
                    }
                  }
            }
      companion object {
        /**
         * A single fragment field with no type condition, so the reader parses the fragment
         * whatever __typename says.
         */
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * Parses PageInfoData from the same JSON object as the enclosing PageInfo. The !!
               * turns a null fragment result into a NullPointerException, which aborts the whole
               * response parse.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val pageInfoData = reader.readFragment<PageInfoData>(RESPONSE_FIELDS[0]) { reader ->
                    PageInfoData.invoke(reader)
                }!!
                return Fragments(pageInfoData)
              }

              /**
               * Mapper form for reading Fragments on its own; the parent invoke calls
               * Fragments.invoke directly instead of going through it.
               */
              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      /**
       * Entry 0 declares __typename as a non-optional string, and both invoke and marshaller
       * address it by that index.
       */
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads __typename first and then parses the fragment with the same reader, without
             * stepping into a nested object, because a fragment spread adds fields to the current
             * object.
             */
            operator fun invoke(reader: ResponseReader): PageInfo {
              // __typename is non-optional, so a missing value fails here with a
              // NullPointerException instead of producing a default.
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return PageInfo(
                __typename = __typename,
                fragments = fragments
              )
            }

            /**
             * Mapper form for places that expect a ResponseFieldMapper; CuratedFeed.invoke calls
             * invoke directly instead.
             */
            fun Mapper(): ResponseFieldMapper<PageInfo> =
                ResponseFieldMapper.invoke { PageInfo.invoke(it) }
          }
      }
    /**
     * Common type of the seven As... edge variants, letting each hand out a
     * ResponseFieldMarshaller. Edge still stores the variants in separate nullable properties
     * rather than in one property of this type.
     */
    interface EdgeContentUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Node inside a BookableProductContentEdge; the product's fields are reached through
   * fragments.bookableProductData.
   */
  data class Node(
    val __typename: String = "BookableProduct",
    val fragments: Fragments
  ) {
    /**
     * Writes in the order invoke reads: __typename first, then the fragment's fields into the same
     * object.
     */
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...bookableProductData spread, whose image field is requested with the
     * productImageInput variable.
     */
    data class Fragments(
      val bookableProductData: BookableProductData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(bookableProductData.marshaller())
                    }
                  }
            }
      companion object {
        /**
         * Fragment field without a type condition, so BookableProductData is parsed for every node
         * that reaches this point.
         */
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * Hands the product fields to BookableProductData.invoke; a null result throws at
               * the !! and fails the parse.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val bookableProductData =
                        reader.readFragment<BookableProductData>(RESPONSE_FIELDS[0]) { reader ->
                    BookableProductData.invoke(reader)
                }!!
                return Fragments(bookableProductData)
              }

              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads the required __typename and then the fragment from the same object. The node's
             * type is not checked here; which node class is used follows from the enclosing edge's
             * type condition.
             */
            operator fun invoke(reader: ResponseReader): Node {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return Node(
                __typename = __typename,
                fragments = fragments
              )
            }

            fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { Node.invoke(it) }
          }
      }
    /**
     * Variant of an edge that is filled only when the edge's __typename is
     * BookableProductContentEdge. node may be null, matching the optional flag on its response
     * field.
     */
    data class AsBookableProductContentEdge(
    val __typename: String = "BookableProductContentEdge",
    val node: Node?
  ) : EdgeContentUnion {
    /**
     * Writes __typename and then node as a nested object; when node is null, writeObject receives
     * a null marshaller for that field.
     */
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }

    companion object {
      /**
       * The true argument on entry 1 marks node as optional, which is why invoke reads it without
       * !!.
       */
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * Reads the edge's __typename and then steps into the nested node object. A JSON null node
       * gives an edge whose node is null rather than an error.
       */
      operator fun invoke(reader: ResponseReader): AsBookableProductContentEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node.invoke(reader)
        }
        return AsBookableProductContentEdge(
          __typename = __typename, node = node
        )
      }

      /**
       * Mapper form; Edge.invoke reaches this variant through readFragment and calls invoke
       * directly.
       */
      fun Mapper(): ResponseFieldMapper<AsBookableProductContentEdge> =
          ResponseFieldMapper.invoke { AsBookableProductContentEdge.invoke(it) }
    }
  }

  /**
   * Node inside a BuildingInfoEdge, holding the building-info post fields through
   * BuildingInfoPostData.
   */
  data class Node1(
    val __typename: String = "BuildingInfoPost",
    val fragments: Fragments
  ) {
    /**
     * Writes the same fields that Node1.invoke reads, in the same order: __typename, then the
     * fragment's fields.
     */
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...buildingInfoPostData spread. Unlike the product and deal fragments, it
     * does not use productImageInput.
     */
    data class Fragments(
      val buildingInfoPostData: BuildingInfoPostData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(buildingInfoPostData.marshaller())
                    }
                  }
            }
      companion object {
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * Parses BuildingInfoPostData unconditionally; a null result from the reader throws
               * at the !! and aborts the parse.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val buildingInfoPostData =
                        reader.readFragment<BuildingInfoPostData>(RESPONSE_FIELDS[0]) { reader ->
                    BuildingInfoPostData.invoke(reader)
                }!!
                return Fragments(buildingInfoPostData)
              }

              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Follows the same steps as the other nodes: the required __typename, then the
             * fragment read from the same JSON object.
             */
            operator fun invoke(reader: ResponseReader): Node1 {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return Node1(
                __typename = __typename,
                fragments = fragments
              )
            }

            fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper.invoke { Node1.invoke(it) }
          }
      }
    /**
     * Variant filled when __typename is exactly BuildingInfoEdge. That name must match the type
     * condition at index 2 of Edge.RESPONSE_FIELDS.
     */
    data class AsBuildingInfoEdge(
    val __typename: String = "BuildingInfoEdge",
    val node: Node1?
  ) : EdgeContentUnion {
    /**
     * A null node is written as a null node field rather than being skipped.
     */
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }

    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * A JSON null node produces node = null; only a missing __typename throws here.
       */
      operator fun invoke(reader: ResponseReader): AsBuildingInfoEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node1>(RESPONSE_FIELDS[1]) { reader ->
          Node1.invoke(reader)
        }
        return AsBuildingInfoEdge(
          __typename = __typename, node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<AsBuildingInfoEdge> =
          ResponseFieldMapper.invoke { AsBuildingInfoEdge.invoke(it) }
    }
  }

  /**
   * Deal node inside a DealContentEdge; DealData also requests its image with productImageInput.
   */
  data class Node2(
    val __typename: String = "Deal",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...dealData spread, which also reads the deal's vendor uuid and name.
     */
    data class Fragments(
      val dealData: DealData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(dealData.marshaller())
                    }
                  }
            }
      companion object {
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * DealData must parse to a value, otherwise the !! throws and the whole response
               * fails.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val dealData = reader.readFragment<DealData>(RESPONSE_FIELDS[0]) { reader ->
                    DealData.invoke(reader)
                }!!
                return Fragments(dealData)
              }

              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads __typename, then DealData from the same object, and builds Node2 from both.
             */
            operator fun invoke(reader: ResponseReader): Node2 {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return Node2(
                __typename = __typename,
                fragments = fragments
              )
            }

            fun Mapper(): ResponseFieldMapper<Node2> = ResponseFieldMapper.invoke { Node2.invoke(it) }
          }
      }
    /**
     * Variant filled when the edge's __typename is DealContentEdge, the condition at index 3 of
     * Edge.RESPONSE_FIELDS.
     */
    data class AsDealContentEdge(
    val __typename: String = "DealContentEdge",
    val node: Node2?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }

    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * Reads __typename and the optional nested node; node stays null when the response has null
       * there.
       */
      operator fun invoke(reader: ResponseReader): AsDealContentEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node2>(RESPONSE_FIELDS[1]) { reader ->
          Node2.invoke(reader)
        }
        return AsDealContentEdge(
          __typename = __typename, node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<AsDealContentEdge> =
          ResponseFieldMapper.invoke { AsDealContentEdge.invoke(it) }
    }
  }

  /**
   * Occurrence node held by an EventOccurrenceEdge; its fields come from OccurenceData, which also
   * pulls in the author through personData.
   */
  data class Node3(
    val __typename: String = "Occurrence",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...occurenceData spread; the image URLs it requests use a fixed height of 600
     * rather than productImageInput.
     */
    data class Fragments(
      val occurenceData: OccurenceData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(occurenceData.marshaller())
                    }
                  }
            }
      companion object {
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * OccurenceData must be present; null throws at the !! and fails the parse.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val occurenceData = reader.readFragment<OccurenceData>(RESPONSE_FIELDS[0]) { reader ->
                    OccurenceData.invoke(reader)
                }!!
                return Fragments(occurenceData)
              }

              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads the required __typename and then OccurenceData from the same JSON object.
             */
            operator fun invoke(reader: ResponseReader): Node3 {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return Node3(
                __typename = __typename,
                fragments = fragments
              )
            }

            fun Mapper(): ResponseFieldMapper<Node3> = ResponseFieldMapper.invoke { Node3.invoke(it) }
          }
      }
    /**
     * Variant filled when the edge's __typename is EventOccurrenceEdge, the condition at index 4
     * of Edge.RESPONSE_FIELDS.
     */
    data class AsEventOccurrenceEdge(
    val __typename: String = "EventOccurrenceEdge",
    val node: Node3?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }

    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * Reads __typename and then the nullable node, passing a nested reader to Node3.invoke.
       */
      operator fun invoke(reader: ResponseReader): AsEventOccurrenceEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node3>(RESPONSE_FIELDS[1]) { reader ->
          Node3.invoke(reader)
        }
        return AsEventOccurrenceEdge(
          __typename = __typename, node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<AsEventOccurrenceEdge> =
          ResponseFieldMapper.invoke { AsEventOccurrenceEdge.invoke(it) }
    }
  }

  /**
   * NewsPost node inside a NewsEdge; all post fields are reached through fragments.newsData.
   */
  data class Node4(
    val __typename: String = "NewsPost",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...newsData spread, which reuses personData for the author and requests
     * images at a fixed height of 600.
     */
    data class Fragments(
      val newsData: NewsData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(newsData.marshaller())
                    }
                  }
            }
      companion object {
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * A null NewsData result throws at the !! and aborts parsing of the whole response.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val newsData = reader.readFragment<NewsData>(RESPONSE_FIELDS[0]) { reader ->
                    NewsData.invoke(reader)
                }!!
                return Fragments(newsData)
              }

              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads the required __typename first and then NewsData from the same object.
             */
            operator fun invoke(reader: ResponseReader): Node4 {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return Node4(
                __typename = __typename,
                fragments = fragments
              )
            }

            fun Mapper(): ResponseFieldMapper<Node4> = ResponseFieldMapper.invoke { Node4.invoke(it) }
          }
      }
    /**
     * Variant filled when the edge's __typename is NewsEdge, the condition at index 5 of
     * Edge.RESPONSE_FIELDS.
     */
    data class AsNewsEdge(
    val __typename: String = "NewsEdge",
    val node: Node4?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }

    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * The nested node is optional; a null node yields AsNewsEdge with node = null.
       */
      operator fun invoke(reader: ResponseReader): AsNewsEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node4>(RESPONSE_FIELDS[1]) { reader ->
          Node4.invoke(reader)
        }
        return AsNewsEdge(
          __typename = __typename, node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<AsNewsEdge> =
          ResponseFieldMapper.invoke { AsNewsEdge.invoke(it) }
    }
  }

  /**
   * PlainProduct node inside a PlainProductContentEdge. PlainProductData requests stock and
   * outOfStock, which the bookable product fragment does not.
   */
  data class Node5(
    val __typename: String = "PlainProduct",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...plainProductData spread, whose image field depends on productImageInput.
     */
    data class Fragments(
      val plainProductData: PlainProductData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(plainProductData.marshaller())
                    }
                  }
            }
      companion object {
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * Parses PlainProductData from the node's own fields; null throws at the !!.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val plainProductData =
                        reader.readFragment<PlainProductData>(RESPONSE_FIELDS[0]) { reader ->
                    PlainProductData.invoke(reader)
                }!!
                return Fragments(plainProductData)
              }

              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads __typename and then the plain-product fragment from the same JSON object.
             */
            operator fun invoke(reader: ResponseReader): Node5 {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return Node5(
                __typename = __typename,
                fragments = fragments
              )
            }

            fun Mapper(): ResponseFieldMapper<Node5> = ResponseFieldMapper.invoke { Node5.invoke(it) }
          }
      }
    /**
     * Variant filled when the edge's __typename is PlainProductContentEdge, index 6 of
     * Edge.RESPONSE_FIELDS.
     */
    data class AsPlainProductContentEdge(
    val __typename: String = "PlainProductContentEdge",
    val node: Node5?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }

    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * Reads __typename and the optional node; node is null when the response has null there.
       */
      operator fun invoke(reader: ResponseReader): AsPlainProductContentEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node5>(RESPONSE_FIELDS[1]) { reader ->
          Node5.invoke(reader)
        }
        return AsPlainProductContentEdge(
          __typename = __typename, node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<AsPlainProductContentEdge> =
          ResponseFieldMapper.invoke { AsPlainProductContentEdge.invoke(it) }
    }
  }

  /**
   * SubscriptionProduct node inside a SubscriptionProductContentEdge. SubscriptionProductData adds
   * billingCycle to the usual product fields.
   */
  data class Node6(
    val __typename: String = "SubscriptionProduct",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      fragments.marshaller().marshal(writer)
                    }
                  }
            }
    /**
     * Holder for the ...subscriptionProductData spread, which also uses productImageInput for its
     * image.
     */
    data class Fragments(
      val subscriptionProductData: SubscriptionProductData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeFragment(subscriptionProductData.marshaller())
                    }
                  }
            }
      companion object {
        @JvmField
        val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forFragment("__typename", "__typename", null))

              /**
               * SubscriptionProductData must be present; null throws at the !! and fails the
               * parse.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                val subscriptionProductData =
                        reader.readFragment<SubscriptionProductData>(RESPONSE_FIELDS[0]) { reader ->
                    SubscriptionProductData.invoke(reader)
                }!!
                return Fragments(subscriptionProductData)
              }

              fun Mapper(): ResponseFieldMapper<Fragments> =
                  ResponseFieldMapper.invoke { Fragments.invoke(it) }
            }
        }
    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads the required __typename and then the subscription fragment from the same
             * object.
             */
            operator fun invoke(reader: ResponseReader): Node6 {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val fragments = Fragments.invoke(reader)
              return Node6(
                __typename = __typename,
                fragments = fragments
              )
            }

            fun Mapper(): ResponseFieldMapper<Node6> =
                ResponseFieldMapper.invoke { Node6.invoke(it) }
          }
      }
    /**
     * Variant filled when the edge's __typename is SubscriptionProductContentEdge, the last
     * condition at index 7 of Edge.RESPONSE_FIELDS.
     */
    data class AsSubscriptionProductContentEdge(
    val __typename: String = "SubscriptionProductContentEdge",
    val node: Node6?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }

    companion object {
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * Reads __typename and the optional nested node, handing the nested reader to Node6.invoke.
       */
      operator fun invoke(reader: ResponseReader): AsSubscriptionProductContentEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node6>(RESPONSE_FIELDS[1]) { reader ->
          Node6.invoke(reader)
        }
        return AsSubscriptionProductContentEdge(
          __typename = __typename, node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSubscriptionProductContentEdge> =
          ResponseFieldMapper.invoke { AsSubscriptionProductContentEdge.invoke(it) }
    }
  }

  // Only the fragment whose type condition matches the edge's __typename is non-null.
  data class Edge(
    val __typename: String = "ContentUnion",
    val asBookableProductContentEdge: AsBookableProductContentEdge?,
    val asBuildingInfoEdge: AsBuildingInfoEdge?,
    val asDealContentEdge: AsDealContentEdge?,
    val asEventOccurrenceEdge: AsEventOccurrenceEdge?,
    val asNewsEdge: AsNewsEdge?,
    val asPlainProductContentEdge: AsPlainProductContentEdge?,
    val asSubscriptionProductContentEdge: AsSubscriptionProductContentEdge?
  ) {
    /**
     * Writes __typename and then passes each variant's marshaller, or null, to writeFragment. The
     * single non-null variant's fields are written into this same edge object beside __typename.
     */
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      writer.writeFragment(asBookableProductContentEdge?.marshaller())
                      writer.writeFragment(asBuildingInfoEdge?.marshaller())
                      writer.writeFragment(asDealContentEdge?.marshaller())
                      writer.writeFragment(asEventOccurrenceEdge?.marshaller())
                      writer.writeFragment(asNewsEdge?.marshaller())
                      writer.writeFragment(asPlainProductContentEdge?.marshaller())
                      writer.writeFragment(asSubscriptionProductContentEdge?.marshaller())
                    }
                  }
            }
    companion object {
      /**
       * Entry 0 is the edge's __typename, and entries 1 to 7 are inline fragments, each
       * conditioned on one edge type name. For example, an edge whose __typename is NewsEdge
       * matches only entry 5, so only asNewsEdge is filled.
       */
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("BookableProductContentEdge")))),
            ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("BuildingInfoEdge")))),
            ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("DealContentEdge")))),
            ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("EventOccurrenceEdge")))),
            ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("NewsEdge")))),
            ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("PlainProductContentEdge")))),
            ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("SubscriptionProductContentEdge")))))

            /**
             * Reads __typename, then tries all seven conditioned fragments in index order. None of
             * these reads use !!, because a variant whose type condition does not match comes back
             * null. If __typename matches none of the seven names, every variant is null and only
             * __typename is kept.
             */
            operator fun invoke(reader: ResponseReader): Edge {
              // __typename is read first and is required; the type conditions below are matched
              // against this edge's type name.
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              val asBookableProductContentEdge =
                      reader.readFragment<AsBookableProductContentEdge>(RESPONSE_FIELDS[1]) { reader ->
                  AsBookableProductContentEdge.invoke(reader)
              }

              val asBuildingInfoEdge =
                      reader.readFragment<AsBuildingInfoEdge>(RESPONSE_FIELDS[2]) { reader ->
                  AsBuildingInfoEdge.invoke(reader)
              }

              val asDealContentEdge = reader.readFragment<AsDealContentEdge>(RESPONSE_FIELDS[3]) { reader ->
                  AsDealContentEdge.invoke(reader)
              }

              val asEventOccurrenceEdge =
                      reader.readFragment<AsEventOccurrenceEdge>(RESPONSE_FIELDS[4]) { reader ->
                  AsEventOccurrenceEdge.invoke(reader)
              }

              val asNewsEdge = reader.readFragment<AsNewsEdge>(RESPONSE_FIELDS[5]) { reader ->
                  AsNewsEdge.invoke(reader)
              }

              val asPlainProductContentEdge =
                      reader.readFragment<AsPlainProductContentEdge>(RESPONSE_FIELDS[6]) { reader ->
                  AsPlainProductContentEdge.invoke(reader)
              }

              val asSubscriptionProductContentEdge =
                      reader.readFragment<AsSubscriptionProductContentEdge>(RESPONSE_FIELDS[7]) { reader ->
                  AsSubscriptionProductContentEdge.invoke(reader)
              }

              // Builds the edge with whatever variants matched; callers find the content by
              // checking which as... property is non-null.
              return Edge(
                __typename = __typename,
                asBookableProductContentEdge = asBookableProductContentEdge,
                asBuildingInfoEdge = asBuildingInfoEdge,
                asDealContentEdge = asDealContentEdge,
                asEventOccurrenceEdge = asEventOccurrenceEdge,
                asNewsEdge = asNewsEdge,
                asPlainProductContentEdge = asPlainProductContentEdge,
                asSubscriptionProductContentEdge = asSubscriptionProductContentEdge
              )
            }

            /**
             * Mapper form; CuratedFeed.invoke reads each list item by calling Edge.invoke
             * directly.
             */
            fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke { Edge.invoke(it) }
          }
      }
    /**
     * The feed connection returned by curatedFeed: one required PageInfo and a non-null list of
     * edges, which may be empty.
     */
    data class CuratedFeed(
    val __typename: String = "ContentConnection",
    val pageInfo: PageInfo,
    val edges: List<Edge>
  ) {
    /**
     * Writes __typename, pageInfo as a nested object, and edges as a list with one nested object
     * per edge.
     */
    fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeString(RESPONSE_FIELDS[0], __typename)
                      writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
                      // The list writer receives the edges list; the value?. check means a null
                      // value writes no items.
                      writer.writeList(RESPONSE_FIELDS[2], edges) { value, listItemWriter ->
                        value?.forEach { value ->
                          listItemWriter.writeObject(value.marshaller())
                        }
                      }
                    }
                  }
            }
    companion object {
      /**
       * pageInfo and edges are both marked non-optional (false), matching the !! used when they
       * are read.
       */
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
            ResponseField.forList("edges", "edges", null, false, null))

            /**
             * Reads the connection's __typename, the required pageInfo object, and the edge list,
             * in the same order as RESPONSE_FIELDS.
             */
            operator fun invoke(reader: ResponseReader): CuratedFeed {
              val __typename = reader.readString(RESPONSE_FIELDS[0])!!

              // Steps into the nested pageInfo object; if it is null, the !! throws and the parse
              // fails.
              val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
                PageInfo.invoke(reader)
              }!!

              // Reads each list element as a nested Edge. The !! on the list and the it!! in the
              // map mean a null list, or a null element such as edges [edge, null], throws instead
              // of being dropped.
              val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) { reader ->
                reader.readObject<Edge> { reader ->
                  Edge.invoke(reader)
                }
              }!!.map { it!! }

              // The result keeps the edges in the response's order, and an empty JSON list yields
              // an empty edges list.
              return CuratedFeed(
                __typename = __typename,
                pageInfo = pageInfo,
                edges = edges
              )
            }

            fun Mapper(): ResponseFieldMapper<CuratedFeed> =
                ResponseFieldMapper.invoke { CuratedFeed.invoke(it) }
          }
      }
    /**
     * Root of the response data; the single curatedFeed field is required.
     */
    data class Data(
    val curatedFeed: CuratedFeed
  ) : Operation.Data {
    /**
     * Writes curatedFeed as a nested object under the key given by entry 0.
     */
    override fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                      writer.writeObject(RESPONSE_FIELDS[0], curatedFeed.marshaller())
                    }
                  }
            }
    companion object {
      /**
       * Records the curatedFeed field's arguments as they appear in QUERY_DOCUMENT. uuid is bound
       * to the feedTypeId variable, and contentTypes is a fixed list of nine enum values. This
       * list must be kept identical to the one in the query text.
       */
      @JvmField
      val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(ResponseField.forObject("curatedFeed", "curatedFeed",
            mapOf("uuid" to mapOf("kind" to "Variable", "variableName" to "feedTypeId"), "contentTypes"
            to listOf("BOOKABLE_PRODUCT", "BUILDING_INFO_POST", "DEAL_PRODUCT", "DEAL_VENDOR",
        "EVENT_POST", "NEWS_POST", "PLAIN_PRODUCT", "SUBSCRIPTION_PRODUCT", "VENDOR")), false, null))

            /**
             * Steps into the curatedFeed object; a null curatedFeed throws at the !! and fails the
             * whole parse.
             */
            operator fun invoke(reader: ResponseReader): Data {
              val curatedFeed = reader.readObject<CuratedFeed>(RESPONSE_FIELDS[0]) { reader ->
                CuratedFeed.invoke(reader)
              }!!
              return Data(
                curatedFeed = curatedFeed
              )
            }

            /**
             * The mapper returned by responseFieldMapper; it starts the whole read chain from the
             * root object.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data.invoke(it) }
          }
      }
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
    // Produces the plain variable map. For example, CuratedFeedQuery("abc") gives {feedTypeId=abc}
    // with no productImageInput key.
    override fun valueMap(): Map<String, Any?> {
                  val result = mutableMapOf<String, Any?>()
                  result["feedTypeId"] = feedTypeId
                // An absent input adds no key. A defined input adds the key even when its value is
                // null, so an explicit null differs from leaving the variable out.
                if (productImageInput.defined) {
                    result["productImageInput"] = productImageInput.value
                  }
                  return result
                }

          // Writes variables for the request body. feedTypeId goes through the UUID custom type,
          // so the scalar adapter for UUID in the adapters given to composeRequestBody decides its
          // encoding.
          override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
                  writer.writeCustom("feedTypeId", CustomType.UUID, feedTypeId)
                  // Applies the same absent versus defined rule as valueMap. A defined but null
                  // input reaches writeObject with a null marshaller.
                  if (productImageInput.defined) {
                    writer.writeObject("productImageInput", productImageInput.value?.marshaller())
                  }
                }
        }
  /**
   * Shared constants of the operation: its fixed id, its minified document and its name.
   */
  companion object {
    /**
     * Fixed identifier returned by operationId() and sent in place of the query text when
     * persisted queries are used.
     */
    const val OPERATION_ID: String =
            "b01562c1ee7df92a6d334d7ba290f4f48aaf0bc99be2fdfe4df5e95ecbe60ba7"

    /**
     * Minified once when the companion is initialised. In the raw string, ${'$'} produces a
     * literal dollar sign before variable names. productImageInput feeds image(input:) in the
     * bookable, deal, plain and subscription fragments, while the news and event images use a
     * fixed height of 600. The fields requested here must match the RESPONSE_FIELDS arrays and
     * fragment classes that parse them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        query CuratedFeedQuery(${'$'}feedTypeId: UUID!, ${'$'}productImageInput: ImageInput) {
          curatedFeed(uuid: ${'$'}feedTypeId, contentTypes: [BOOKABLE_PRODUCT, BUILDING_INFO_POST, DEAL_PRODUCT, DEAL_VENDOR, EVENT_POST, NEWS_POST, PLAIN_PRODUCT, SUBSCRIPTION_PRODUCT, VENDOR]) {
            __typename
            pageInfo {
              __typename
              ...pageInfoData
            }
            edges {
              __typename
              ... on BookableProductContentEdge {
                node {
                  __typename
                  ...bookableProductData
                }
              }
              ... on BuildingInfoEdge {
                node {
                  __typename
                  ...buildingInfoPostData
                }
              }
              ... on DealContentEdge {
                node {
                  __typename
                  ...dealData
                }
              }
              ... on EventOccurrenceEdge {
                node {
                  __typename
                  ...occurenceData
                }
              }
              ... on NewsEdge {
                node {
                  __typename
                  ...newsData
                }
              }
              ... on PlainProductContentEdge {
                node {
                  __typename
                  ...plainProductData
                }
              }
              ... on SubscriptionProductContentEdge {
                node {
                  __typename
                  ...subscriptionProductData
                }
              }
            }
          }
        }
        fragment pageInfoData on PageInfo {
          __typename
          endCursor
          hasNextPage
        }
        fragment bookableProductData on BookableProduct {
          __typename
          uuid
          name
          description
          image(input: ${'$'}productImageInput)
          unitPrice
          available
          showTermsAndConditions
          availability {
            __typename
            ...productAvailabilityData
          }
          mods {
            __typename
            ...modData
          }
          outputFields {
            __typename
            name
          }
          vendor {
            __typename
            uuid
            name
            open
          }
        }
        fragment productAvailabilityData on ProductAvailability {
          __typename
          limitedAvailability
          dateRange {
            __typename
            startDateTimestamp
            endDateTimestamp
          }
          groupedTimes {
            __typename
            days
            open
            close
          }
        }
        fragment modData on Mod {
          __typename
          uuid
          name
          type
          mandatory
          modChoices {
            __typename
            uuid
            unitPrice
            weight
            choice {
              __typename
              uuid
              available
              name
            }
          }
        }
        fragment buildingInfoPostData on BuildingInfoPost {
          __typename
          uuid
          title
          excerpt
          body
          featuredImage {
            __typename
            url
          }
          publishDate
          downloads {
            __typename
            url
            description
            displayCaption
          }
          relatedInfo {
            __typename
            title
            url
          }
        }
        fragment dealData on Deal {
          __typename
          uuid
          name
          description
          image(input: ${'$'}productImageInput)
          body
          showTermsAndConditions
          affiliateLinkName
          affiliateLinkUrl
          dealType
          vendor {
            __typename
            uuid
            name
          }
        }
        fragment occurenceData on Occurrence {
          __typename
          uuid
          title
          eventPost {
            __typename
            author {
              __typename
              ...personData
            }
            body
            cost
            featuredImage {
              __typename
              url(input: {height: 600})
            }
            relatedInfo {
              __typename
              title
              url
            }
            publishDate
            images {
              __typename
              imageKey
              url(input: {height: 600})
            }
          }
          startDate
          endDate
          hasCapacity
          hasRsvpTerms
          pastEvent
          location
          likedByMe
          isRsvpEnabled
          rsvpedByMe
          comments {
            __typename
            totalCount
          }
        }
        fragment personData on Profile {
          __typename
          uuid
          avatar
          displayName
        }
        fragment newsData on NewsPost {
          __typename
          uuid
          title
          body
          excerpt
          publishDate
          likedByMe
          featured
          relatedInfo {
            __typename
            title
            url
          }
          downloads {
            __typename
            url
            description
            displayCaption
          }
          author {
            __typename
            ...personData
          }
          comments {
            __typename
            totalCount
          }
          featuredImage {
            __typename
            url(input: {height: 600})
          }
          images {
            __typename
            imageKey
            url(input: {height: 600})
          }
        }
        fragment plainProductData on PlainProduct {
          __typename
          uuid
          name
          description
          image(input: ${'$'}productImageInput)
          unitPrice
          available
          turnAroundTime
          outOfStock
          stock
          showTermsAndConditions
          availability {
            __typename
            ...productAvailabilityData
          }
          vendor {
            __typename
            uuid
            name
            open
          }
          mods {
            __typename
            ...modData
          }
          outputFields {
            __typename
            name
          }
        }
        fragment subscriptionProductData on SubscriptionProduct {
          __typename
          uuid
          name
          description
          image(input: ${'$'}productImageInput)
          unitPrice
          available
          turnAroundTime
          outOfStock
          stock
          showTermsAndConditions
          billingCycle
          outputFields {
            __typename
            name
          }
          vendor {
            __typename
            uuid
            name
            open
          }
          mods {
            __typename
            ...modData
          }
        }
        """.trimIndent())

    /**
     * Name returned by name(); it matches the operation name declared at the start of
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
              return "CuratedFeedQuery"
            }
    }
    }
}
