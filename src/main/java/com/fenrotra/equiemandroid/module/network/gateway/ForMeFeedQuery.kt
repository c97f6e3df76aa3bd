/*
 * Defines one GraphQL query that fetches a paged content feed and turns its JSON reply into typed
 * Kotlin objects with the Apollo runtime. The outer query class supplies the document text, the
 * operation name and id, and the single optional variable. It hands parsing to
 * SimpleOperationResponseParser, which calls back into Data.invoke. Reading then goes down through
 * Data, ForMeContentFeed, PageInfo and the list of Edge values; each Edge tries seven
 * type-conditioned variants, and each variant wraps a node whose fields come from a shared
 * fragment class. Every nested type also has a marshaller that writes the fields it reads.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Companion.forFragment
import com.apollographql.apollo.api.ResponseField.Companion.forList
import com.apollographql.apollo.api.ResponseField.Companion.forObject
import com.apollographql.apollo.api.ResponseField.Companion.forString
import com.apollographql.apollo.api.ResponseField.Condition.Companion.typeCondition
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PlainProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductData
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The one constructor argument is the only state that data-class equality, hashing and copy() see.
 * Its default, Input.absent(), means "not defined", so the variable is left out of the request
 * rather than sent as null. The value is used by the image(input:) field in the
 * bookableProductData, dealData, plainProductData and subscriptionProductData fragments.
 */
data class ForMeFeedQuery(
    val productImageInput: Input<ImageInput> = Input.absent()
) : Query<ForMeFeedQuery.Data, ForMeFeedQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call from the current input, so the result always matches the
    // query's constructor argument. With the default ForMeFeedQuery() the map is empty. If the
    // Input is defined but holds null, the map has one entry, productImageInput -> null, and the
    // server receives an explicit null instead of no variable.
    override fun valueMap(): Map<String, Any?> {
      // A LinkedHashMap keeps insertion order. With only one possible key, this matters only if
      // more variables are added later.
      val map = LinkedHashMap<String, Any?>()
      // Only defined inputs are sent as variables
      if (this@ForMeFeedQuery.productImageInput.defined) {
        // Stores the raw ImageInput object, not its JSON form. The JSON form is produced
        // separately by marshaller() below.
        map["productImageInput"] = this@ForMeFeedQuery.productImageInput.value
      }
      return map
    }

    // Writes the same single variable as valueMap(), and under the same defined-only rule. The two
    // methods must stay in step: valueMap() feeds variable inspection, while this writer produces
    // the variables JSON in the request body.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (this@ForMeFeedQuery.productImageInput.defined) {
        // If the input is defined but its value is null, the safe call passes a null marshaller to
        // writeObject, so the variable is written as null rather than skipped.
        writer.writeObject("productImageInput", this@ForMeFeedQuery.productImageInput.value?.marshaller())
      }
    }
  }

  /**
   * Returns the constant from the companion, so every instance reports the same id whatever its
   * variables are.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the minified text built once in the companion, not the indented source.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed type and the exposed type here, so the value is returned unchanged,
   * including null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the same Variables instance on every call; it reads productImageInput live each time
   * it is asked.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point the runtime uses to build the root object from a response reader. It goes straight
   * to Data.invoke, so all nested reads below start here.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * Every parse overload funnels into this one. SimpleOperationResponseParser reads the JSON
   * envelope and uses responseFieldMapper() for the data part. I/O and malformed JSON surface as
   * IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload can do the work.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, which covers only built-in scalars. Pass custom adapters
   * through the two-argument overload when needed.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The positional false and true match the autoPersistQueries and withQueryDocument parameters of
   * the three-argument overload below. So by default the full document is included and automatic
   * persisted queries are off.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Same body as above, but with default scalar adapters.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose both flags. If withQueryDocument is false, the server has to recognise
   * the operation some other way, for example by the id.
   */
  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Root of the parsed reply. It has one non-null field, so a response whose data holds a null
   * forMeContentFeed fails while being read, not later.
   */
  data class Data(val forMeContentFeed: ForMeContentFeed) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Writes the feed as a nested object under the same response field that invoke reads from.
      it.writeObject(RESPONSE_FIELDS[0], forMeContentFeed.marshaller())
    }

    companion object {
      /**
       * In the forObject arguments, the fourth value (false) marks the field as non-optional. That
       * matches the !! applied when reading it.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forObject("forMeContentFeed",
          "forMeContentFeed", null, false, null))

      /**
       * Reads the feed object with a nested reader scoped to it. If the JSON value is null, the !!
       * below throws NullPointerException and the parse fails.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val forMeContentFeed = reader.readObject<ForMeContentFeed>(RESPONSE_FIELDS[0]) {
          ForMeContentFeed.invoke(it)
        }!!
        // By this point the whole feed tree, including every edge and node, has already been built
        // by the nested invoke calls.
        return Data(forMeContentFeed)
      }

      /**
       * Returns a mapper that defers to invoke, so both paths build identical objects.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Variant of an edge whose __typename is BookableProductContentEdge. Edge fills it only when the
   * reply's type matches that condition. Its node is nullable because the node field is declared
   * optional.
   */
  data class AsBookableProductContentEdge(
      val __typename: String = "BookableProductContentEdge",
      val node: Node?
  ) : EdgeContentUnion {
    /**
     * Writes __typename first and then node, which is the same order the fields are read in.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // If node is null, a null marshaller is passed, so the node field is written as null.
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      /**
       * Two fields: a required __typename string and an optional node object; the true in
       * forObject marks node as optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("node", "node", null, true, null))

      /**
       * Reads __typename from the edge object itself and node from a nested reader. A missing node
       * gives null here rather than an error.
       */
      operator fun invoke(reader: ResponseReader): AsBookableProductContentEdge {
        // The !! throws if the reply has no __typename. The query document requests it on every
        // selection, so a well-formed reply carries it.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) {
          Node.invoke(it)
        }

        return AsBookableProductContentEdge(__typename, node)
      }

      /**
       * Same reads as invoke, except that the node goes through Node.Mapper(). Both routes end in
       * Node.invoke's logic, so the results are equal; keep the two in step when fields change.
       */
      fun Mapper(): ResponseFieldMapper<AsBookableProductContentEdge> =
          ResponseFieldMapper { reader ->
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) {
              Node.Mapper().map(it)
            }

            AsBookableProductContentEdge(__typename, node)
          }
    }
  }

  /**
   * Node held by a BuildingInfoEdge. The default __typename only applies when the class is built
   * by hand, because the readers always pass the value taken from the reply.
   */
  data class Node1(
      val __typename: String = "BuildingInfoPost",
      val fragments: Fragments
  ) {
    /**
     * Writes __typename and then lets the fragment write its fields into this same writer. The
     * fragment's fields therefore sit beside __typename in one flat object, not under a nested
     * key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the buildingInfoPostData fragment. That fragment is read from the same JSON object as
     * its parent node, not from a child object.
     */
    data class Fragments(val buildingInfoPostData: BuildingInfoPostData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(buildingInfoPostData.marshaller())
      }

      companion object {
        /**
         * A fragment field with null conditions applies to every object, so the reader always
         * invokes the block for it.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        /**
         * Receives the parent's reader, not a nested one. That lets the fragment class pick its
         * own fields out of the node's JSON.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! relies on the unconditional field above always producing a value. A null here
          // means the fragment block itself returned null.
          val buildingInfoPostData = reader.readFragment<BuildingInfoPostData>(RESPONSE_FIELDS[0]) {
            BuildingInfoPostData(it)
          }!!
          return Fragments(buildingInfoPostData)
        }

        /**
         * Returns a mapper that defers to invoke.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      /**
       * Only the first entry is read, by both invoke and Mapper.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename and then passes the same reader on to Fragments. Both calls see the node
       * object's fields.
       */
      operator fun invoke(reader: ResponseReader): Node1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node1(__typename, fragments)
      }

      /**
       * Gives the same result as invoke; used by AsBuildingInfoEdge.Mapper.
       */
      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Node1(__typename, fragments)
      }
    }
  }

  /**
   * Common type for the seven edge variants. It lets any variant be written back through its
   * marshaller without knowing which concrete type it is.
   */
  interface EdgeContentUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Node inside a BookableProductContentEdge. Its only payload is the bookableProductData
   * fragment, which also reads the node's image using the query's productImageInput variable.
   */
  data class Node(
      val __typename: String = "BookableProduct",
      val fragments: Fragments
  ) {
    /**
     * Writes the fragment's fields into this node's writer, so the node is written as one flat
     * object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Wraps BookableProductData so that more fragments on the same node could sit beside it
     * without changing the node's shape.
     */
    data class Fragments(val bookableProductData: BookableProductData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(bookableProductData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment class builds itself from the node's reader; a null result makes the !!
          // throw.
          val bookableProductData = reader.readFragment<BookableProductData>(RESPONSE_FIELDS[0]) {
            BookableProductData(it)
          }!!
          return Fragments(bookableProductData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      /**
       * Only the first entry is used by the readers in this companion.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * The node must carry __typename, or the !! throws. Fragments then reads the rest from the
       * same reader.
       */
      operator fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node(__typename, fragments)
      }

      /**
       * Reached through AsBookableProductContentEdge.Mapper; gives the same result as invoke.
       */
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Node(__typename, fragments)
      }
    }
  }

  /**
   * Variant for edges whose __typename is BuildingInfoEdge. It carries a nullable Node1 whose data
   * comes from the buildingInfoPostData fragment.
   */
  data class AsBuildingInfoEdge(
      val __typename: String = "BuildingInfoEdge",
      val node: Node1?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("node", "node", null, true, null))

      /**
       * Reads __typename and then the optional node. If the reply has node: null, the result has a
       * null node and no error is raised.
       */
      operator fun invoke(reader: ResponseReader): AsBuildingInfoEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node1>(RESPONSE_FIELDS[1]) {
          Node1.invoke(it)
        }

        return AsBuildingInfoEdge(__typename, node)
      }

      /**
       * Goes through Node1.Mapper for the node, which builds the same Node1 as Node1.invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsBuildingInfoEdge> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node1>(RESPONSE_FIELDS[1]) {
          Node1.Mapper().map(it)
        }

        AsBuildingInfoEdge(__typename, node)
      }
    }
  }

  /**
   * Node inside a DealContentEdge. The dealData fragment also takes the productImageInput variable
   * for its image field.
   */
  data class Node2(
      val __typename: String = "Deal",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the dealData fragment, which is read from the same JSON object as the node.
     */
    data class Fragments(val dealData: DealData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(dealData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          val dealData = reader.readFragment<DealData>(RESPONSE_FIELDS[0]) {
            DealData(it)
          }!!
          return Fragments(dealData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * Reads the required __typename and then the fragment from the same reader; a missing value
       * in either throws through the !! checks.
       */
      operator fun invoke(reader: ResponseReader): Node2 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node2(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node2> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Node2(__typename, fragments)
      }
    }
  }

  /**
   * Variant for edges whose __typename is DealContentEdge. It wraps a nullable Node2.
   */
  data class AsDealContentEdge(
      val __typename: String = "DealContentEdge",
      val node: Node2?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("node", "node", null, true, null))

      operator fun invoke(reader: ResponseReader): AsDealContentEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The node is read with a nested reader; a null JSON value yields a null node.
        val node = reader.readObject<Node2>(RESPONSE_FIELDS[1]) { Node2.invoke(it) }
        return AsDealContentEdge(__typename, node)
      }

      fun Mapper(): ResponseFieldMapper<AsDealContentEdge> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Same as invoke, but routed through Node2.Mapper().
        val node = reader.readObject<Node2>(RESPONSE_FIELDS[1]) { Node2.Mapper().map(it) }
        AsDealContentEdge(__typename, node)
      }
    }
  }

  /**
   * Node inside an EventOccurrenceEdge. Its occurenceData fragment asks for images at a fixed
   * height of 600 in the document, not through the query variable.
   */
  data class Node3(
      val __typename: String = "Occurrence",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the occurenceData fragment, which is read from the node's own reader.
     */
    data class Fragments(val occurenceData: OccurenceData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(occurenceData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          val occurenceData = reader.readFragment<OccurenceData>(RESPONSE_FIELDS[0]) {
            OccurenceData(it)
          }!!
          return Fragments(occurenceData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * Builds Node3 from the node's __typename and its fragment; either one missing causes an
       * exception.
       */
      operator fun invoke(reader: ResponseReader): Node3 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node3(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node3> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Node3(__typename, fragments)
      }
    }
  }

  /**
   * Variant for edges whose __typename is EventOccurrenceEdge. It wraps a nullable Node3.
   */
  data class AsEventOccurrenceEdge(
      val __typename: String = "EventOccurrenceEdge",
      val node: Node3?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("node", "node", null, true, null))

      /**
       * Reads __typename from the edge and the optional node from a child reader.
       */
      operator fun invoke(reader: ResponseReader): AsEventOccurrenceEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node3>(RESPONSE_FIELDS[1]) {
          Node3.invoke(it)
        }

        return AsEventOccurrenceEdge(__typename, node)
      }

      fun Mapper(): ResponseFieldMapper<AsEventOccurrenceEdge> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node3>(RESPONSE_FIELDS[1]) {
          Node3.Mapper().map(it)
        }

        AsEventOccurrenceEdge(__typename, node)
      }
    }
  }

  /**
   * Node inside a NewsEdge. The newsData fragment likewise uses fixed height 600 image urls rather
   * than productImageInput.
   */
  data class Node4(
      val __typename: String = "NewsPost",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the newsData fragment, which is read from the node's own reader.
     */
    data class Fragments(val newsData: NewsData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(newsData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          val newsData = reader.readFragment<NewsData>(RESPONSE_FIELDS[0]) {
            NewsData(it)
          }!!
          return Fragments(newsData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * Builds Node4 from the required __typename and the fragment read from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Node4 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node4(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node4> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Node4(__typename, fragments)
      }
    }
  }

  /**
   * Variant for edges whose __typename is NewsEdge. It wraps a nullable Node4.
   */
  data class AsNewsEdge(
      val __typename: String = "NewsEdge",
      val node: Node4?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("node", "node", null, true, null))

      /**
       * Reads __typename from the edge and the optional node through Node4.invoke.
       */
      operator fun invoke(reader: ResponseReader): AsNewsEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node4>(RESPONSE_FIELDS[1]) {
          Node4.invoke(it)
        }

        return AsNewsEdge(__typename, node)
      }

      fun Mapper(): ResponseFieldMapper<AsNewsEdge> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node4>(RESPONSE_FIELDS[1]) {
          Node4.Mapper().map(it)
        }

        AsNewsEdge(__typename, node)
      }
    }
  }

  /**
   * Node inside a PlainProductContentEdge. The plainProductData fragment uses productImageInput
   * for its image field.
   */
  data class Node5(
      val __typename: String = "PlainProduct",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the plainProductData fragment, which is read from the node's own reader.
     */
    data class Fragments(val plainProductData: PlainProductData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(plainProductData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          val plainProductData = reader.readFragment<PlainProductData>(RESPONSE_FIELDS[0]) {
            PlainProductData(it)
          }!!
          return Fragments(plainProductData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * Builds Node5 from the required __typename and the fragment; both reads share one reader.
       */
      operator fun invoke(reader: ResponseReader): Node5 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node5(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node5> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Node5(__typename, fragments)
      }
    }
  }

  /**
   * Variant for edges whose __typename is PlainProductContentEdge. It wraps a nullable Node5.
   */
  data class AsPlainProductContentEdge(
      val __typename: String = "PlainProductContentEdge",
      val node: Node5?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("node", "node", null, true, null))

      /**
       * Reads __typename and then the optional node; node: null in the reply leaves node null.
       */
      operator fun invoke(reader: ResponseReader): AsPlainProductContentEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node5>(RESPONSE_FIELDS[1]) {
          Node5.invoke(it)
        }

        return AsPlainProductContentEdge(__typename, node)
      }

      fun Mapper(): ResponseFieldMapper<AsPlainProductContentEdge> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node5>(RESPONSE_FIELDS[1]) {
          Node5.Mapper().map(it)
        }

        AsPlainProductContentEdge(__typename, node)
      }
    }
  }

  /**
   * Node inside a SubscriptionProductContentEdge. The subscriptionProductData fragment also reads
   * the image through productImageInput.
   */
  data class Node6(
      val __typename: String = "SubscriptionProduct",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the subscriptionProductData fragment, which is read from the node's own reader.
     */
    data class Fragments(val subscriptionProductData: SubscriptionProductData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(subscriptionProductData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          val subscriptionProductData = reader.readFragment<SubscriptionProductData>(RESPONSE_FIELDS[0]) {
            SubscriptionProductData(it)
          }!!
          return Fragments(subscriptionProductData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * Builds Node6 from the required __typename and the fragment read from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Node6 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Node6(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Node6> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Node6(__typename, fragments)
      }
    }
  }

  /**
   * Variant for edges whose __typename is SubscriptionProductContentEdge. It wraps a nullable
   * Node6.
   */
  data class AsSubscriptionProductContentEdge(
      val __typename: String = "SubscriptionProductContentEdge",
      val node: Node6?
  ) : EdgeContentUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("node", "node", null, true, null))

      /**
       * Reads __typename and then the optional node through Node6.invoke.
       */
      operator fun invoke(reader: ResponseReader): AsSubscriptionProductContentEdge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node6>(RESPONSE_FIELDS[1]) {
          Node6.invoke(it)
        }

        return AsSubscriptionProductContentEdge(__typename, node)
      }

      /**
       * Same as invoke, but goes through Node6.Mapper() for the node.
       */
      fun Mapper(): ResponseFieldMapper<AsSubscriptionProductContentEdge> =
          ResponseFieldMapper { reader ->
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            val node = reader.readObject<Node6>(RESPONSE_FIELDS[1]) {
              Node6.Mapper().map(it)
            }

            AsSubscriptionProductContentEdge(__typename, node)
          }
    }
  }

  /**
   * One feed entry. Each of the seven conditions names a different type, so for a given __typename
   * at most one of these properties is non-null. For example, an edge with __typename NewsEdge
   * gets asNewsEdge set and the other six null. An edge of a type not listed still parses, with
   * all seven null, so callers must be able to handle an Edge that has no variant.
   */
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
     * Writes __typename and then hands every variant's marshaller to writeFragment. Absent
     * variants pass null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeFragment(asBookableProductContentEdge?.marshaller())
      it.writeFragment(asBuildingInfoEdge?.marshaller())
      it.writeFragment(asDealContentEdge?.marshaller())
      it.writeFragment(asEventOccurrenceEdge?.marshaller())
      it.writeFragment(asNewsEdge?.marshaller())
      it.writeFragment(asPlainProductContentEdge?.marshaller())
      it.writeFragment(asSubscriptionProductContentEdge?.marshaller())
    }

    companion object {
      /**
       * Index 0 is the plain __typename. Indexes 1 to 7 are conditional fragments, each applied
       * only when the object's __typename equals the one name in its typeCondition. The order here
       * fixes the index used by each read below.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forFragment("__typename", "__typename", listOf(typeCondition(arrayOf("BookableProductContentEdge")))),
          forFragment("__typename", "__typename", listOf(typeCondition(arrayOf("BuildingInfoEdge")))),
          forFragment("__typename", "__typename", listOf(typeCondition(arrayOf("DealContentEdge")))),
          forFragment("__typename", "__typename", listOf(typeCondition(arrayOf("EventOccurrenceEdge")))),
          forFragment("__typename", "__typename", listOf(typeCondition(arrayOf("NewsEdge")))),
          forFragment("__typename", "__typename", listOf(typeCondition(arrayOf("PlainProductContentEdge")))),
          forFragment("__typename", "__typename", listOf(typeCondition(arrayOf("SubscriptionProductContentEdge")))))

      /**
       * Reads __typename first and then offers the same reader to all seven conditional fragments
       * in turn. The reader calls a block only when its condition matches and returns null for the
       * rest, so no variant needs its own type check.
       */
      operator fun invoke(reader: ResponseReader): Edge {
        // The !! makes a missing __typename fail the whole parse. Without it, the conditional
        // fragments would have nothing to match.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Receives the edge's own reader, not a child reader. That is why the variant reads
        // __typename again from the same object.
        val asBookableProductContentEdge = reader.readFragment<AsBookableProductContentEdge>(RESPONSE_FIELDS[1]) {
          AsBookableProductContentEdge.invoke(it)
        }

        val asBuildingInfoEdge = reader.readFragment<AsBuildingInfoEdge>(RESPONSE_FIELDS[2]) {
          AsBuildingInfoEdge.invoke(it)
        }

        val asDealContentEdge = reader.readFragment<AsDealContentEdge>(RESPONSE_FIELDS[3]) {
          AsDealContentEdge.invoke(it)
        }

        val asEventOccurrenceEdge = reader.readFragment<AsEventOccurrenceEdge>(RESPONSE_FIELDS[4]) {
          AsEventOccurrenceEdge.invoke(it)
        }

        val asNewsEdge = reader.readFragment<AsNewsEdge>(RESPONSE_FIELDS[5]) {
          AsNewsEdge.invoke(it)
        }

        val asPlainProductContentEdge = reader.readFragment<AsPlainProductContentEdge>(RESPONSE_FIELDS[6]) {
          AsPlainProductContentEdge.invoke(it)
        }

        val asSubscriptionProductContentEdge = reader.readFragment<AsSubscriptionProductContentEdge>(RESPONSE_FIELDS[7]) {
          AsSubscriptionProductContentEdge.invoke(it)
        }

        // Arguments are positional and must stay in the order of the constructor parameters.
        // Several of them share compatible nullable types, but a swap of two different variants
        // would not compile.
        return Edge(__typename, asBookableProductContentEdge, asBuildingInfoEdge, asDealContentEdge,
            asEventOccurrenceEdge, asNewsEdge, asPlainProductContentEdge,
            asSubscriptionProductContentEdge)
      }

      /**
       * Mirrors invoke, but builds each variant through its Mapper(). Keep the field indexes
       * identical in both paths.
       */
      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asBookableProductContentEdge = reader.readFragment<AsBookableProductContentEdge>(RESPONSE_FIELDS[1]) {
          AsBookableProductContentEdge.Mapper().map(it)
        }

        val asBuildingInfoEdge = reader.readFragment<AsBuildingInfoEdge>(RESPONSE_FIELDS[2]) {
          AsBuildingInfoEdge.Mapper().map(it)
        }

        val asDealContentEdge = reader.readFragment<AsDealContentEdge>(RESPONSE_FIELDS[3]) {
          AsDealContentEdge.Mapper().map(it)
        }

        val asEventOccurrenceEdge = reader.readFragment<AsEventOccurrenceEdge>(RESPONSE_FIELDS[4]) {
          AsEventOccurrenceEdge.Mapper().map(it)
        }

        val asNewsEdge = reader.readFragment<AsNewsEdge>(RESPONSE_FIELDS[5]) {
          AsNewsEdge.Mapper().map(it)
        }

        val asPlainProductContentEdge = reader.readFragment<AsPlainProductContentEdge>(RESPONSE_FIELDS[6]) {
          AsPlainProductContentEdge.Mapper().map(it)
        }

        val asSubscriptionProductContentEdge = reader.readFragment<AsSubscriptionProductContentEdge>(RESPONSE_FIELDS[7]) {
          AsSubscriptionProductContentEdge.Mapper().map(it)
        }

        Edge(__typename, asBookableProductContentEdge, asBuildingInfoEdge, asDealContentEdge,
            asEventOccurrenceEdge, asNewsEdge, asPlainProductContentEdge,
            asSubscriptionProductContentEdge)
      }
    }
  }

  /**
   * The feed page: paging info plus the ordered list of edges. Both fields are required, so a null
   * for either one fails the parse.
   */
  data class ForMeContentFeed(
      val __typename: String = "ContentConnection",
      val pageInfo: PageInfo,
      val edges: List<Edge>
  ) {
    /**
     * Writes the fields in the order they are read. edges is written as a JSON array with one
     * object per Edge.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
      // The value passed in is the edges list itself. The safe call only guards the nullable
      // parameter type of the writer callback.
      it.writeList(RESPONSE_FIELDS[2], edges) { value, listItemWriter ->
        value?.forEach { edge -> listItemWriter.writeObject(edge.marshaller()) }
      }
    }

    companion object {
      /**
       * In forObject and forList, the fourth argument false marks pageInfo and edges as
       * non-optional. That matches the !! applied in both readers.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forObject("pageInfo", "pageInfo", null, false, null),
          forList("edges", "edges", null, false, null))

      /**
       * Builds the page in three steps: __typename, then pageInfo, then edges.
       */
      operator fun invoke(reader: ResponseReader): ForMeContentFeed {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // A null pageInfo in the reply throws here through the !!.
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { PageInfo.invoke(it) }!!
        // Each list element is read as an object with its own reader. The first !! rejects a null
        // list, and map { it!! } rejects any null element. For example, [edgeA, null] throws on
        // the second item, while [] gives an empty edges list.
        val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) { listItemReader ->
          listItemReader.readObject<Edge> { Edge.invoke(it) }
        }!!.map { it!! }
        return ForMeContentFeed(__typename, pageInfo, edges)
      }

      /**
       * Same three reads as invoke, but with PageInfo.Mapper and Edge.Mapper.
       */
      fun Mapper(): ResponseFieldMapper<ForMeContentFeed> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { PageInfo.Mapper().map(it) }!!
        val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) { listItemReader ->
          listItemReader.readObject<Edge> { Edge.Mapper().map(it) }
        }!!.map { it!! }
        ForMeContentFeed(__typename, pageInfo, edges)
      }
    }
  }

  /**
   * Paging state for the feed. Per the query document, the pageInfoData fragment carries endCursor
   * and hasNextPage.
   */
  data class PageInfo(
      val __typename: String = "PageInfo",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the pageInfoData fragment, which is read from the pageInfo object's own reader.
     */
    data class Fragments(val pageInfoData: PageInfoData) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(pageInfoData.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forFragment("__typename",
            "__typename", null))

        /**
         * The fragment is unconditional, so the block always runs; a null result throws through
         * the !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val pageInfoData = reader.readFragment<PageInfoData>(RESPONSE_FIELDS[0]) {
            PageInfoData(it)
          }!!
          return Fragments(pageInfoData)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(forString("__typename",
          "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null))

      /**
       * Reads __typename and the fragment from the pageInfo object's reader.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return PageInfo(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { reader ->
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        PageInfo(__typename, fragments)
      }
    }
  }

  /**
   * Shared constants used by every instance of the query.
   */
  companion object {
    /**
     * Returned by operationId(). Clients and servers can use the id to identify the operation
     * without the full document.
     */
    const val OPERATION_ID: String =
        "45fec1721894b37fa5113c89dd0d7a0057c031798d5e35c6f271b3db8514e550"

    /**
     * Raw string: ${'$'} is needed because raw strings allow no escapes, so it produces a literal
     * dollar sign, giving $productImageInput. trimMargin removes everything up to and including
     * each leading |. Minifying then compacts the text once, at class load. Per GraphQL rules,
     * when the variable is not sent and has no default, the image arguments that use it count as
     * not given.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
      |query ForMeFeed(${'$'}productImageInput: ImageInput) {
      |  forMeContentFeed {
      |    __typename
      |    pageInfo {
      |      __typename
      |      ...pageInfoData
      |    }
      |    edges {
      |      __typename
      |      ... on BookableProductContentEdge {
      |        node {
      |          __typename
      |          ...bookableProductData
      |        }
      |      }
      |      ... on BuildingInfoEdge {
      |        node {
      |          __typename
      |          ...buildingInfoPostData
      |        }
      |      }
      |      ... on DealContentEdge {
      |        node {
      |          __typename
      |          ...dealData
      |        }
      |      }
      |      ... on EventOccurrenceEdge {
      |        node {
      |          __typename
      |          ...occurenceData
      |        }
      |      }
      |      ... on NewsEdge {
      |        node {
      |          __typename
      |          ...newsData
      |        }
      |      }
      |      ... on PlainProductContentEdge {
      |        node {
      |          __typename
      |          ...plainProductData
      |        }
      |      }
      |      ... on SubscriptionProductContentEdge {
      |        node {
      |          __typename
      |          ...subscriptionProductData
      |        }
      |      }
      |    }
      |  }
      |}
      |fragment pageInfoData on PageInfo {
      |  __typename
      |  endCursor
      |  hasNextPage
      |}
      |fragment bookableProductData on BookableProduct {
      |  __typename
      |  uuid
      |  name
      |  description
      |  image(input: ${'$'}productImageInput)
      |  unitPrice
      |  available
      |  showTermsAndConditions
      |  availability {
      |    __typename
      |    ...productAvailabilityData
      |  }
      |  mods {
      |    __typename
      |    ...modData
      |  }
      |  outputFields {
      |    __typename
      |    name
      |  }
      |  vendor {
      |    __typename
      |    uuid
      |    name
      |    open
      |  }
      |}
      |fragment productAvailabilityData on ProductAvailability {
      |  __typename
      |  limitedAvailability
      |  dateRange {
      |    __typename
      |    startDateTimestamp
      |    endDateTimestamp
      |  }
      |  groupedTimes {
      |    __typename
      |    days
      |    open
      |    close
      |  }
      |}
      |fragment modData on Mod {
      |  __typename
      |  uuid
      |  name
      |  type
      |  mandatory
      |  modChoices {
      |    __typename
      |    uuid
      |    unitPrice
      |    weight
      |    choice {
      |      __typename
      |      uuid
      |      available
      |      name
      |    }
      |  }
      |}
      |fragment buildingInfoPostData on BuildingInfoPost {
      |  __typename
      |  uuid
      |  title
      |  excerpt
      |  body
      |  featuredImage {
      |    __typename
      |    url
      |  }
      |  publishDate
      |  downloads {
      |    __typename
      |    url
      |    description
      |    displayCaption
      |  }
      |  relatedInfo {
      |    __typename
      |    title
      |    url
      |  }
      |}
      |fragment dealData on Deal {
      |  __typename
      |  uuid
      |  name
      |  description
      |  image(input: ${'$'}productImageInput)
      |  body
      |  showTermsAndConditions
      |  affiliateLinkName
      |  affiliateLinkUrl
      |  dealType
      |  vendor {
      |    __typename
      |    uuid
      |    name
      |  }
      |}
      |fragment occurenceData on Occurrence {
      |  __typename
      |  uuid
      |  title
      |  eventPost {
      |    __typename
      |    author {
      |      __typename
      |      ...personData
      |    }
      |    body
      |    cost
      |    featuredImage {
      |      __typename
      |      url(input: {height: 600})
      |    }
      |    relatedInfo {
      |      __typename
      |      title
      |      url
      |    }
      |    publishDate
      |    images {
      |      __typename
      |      imageKey
      |      url(input: {height: 600})
      |    }
      |  }
      |  startDate
      |  endDate
      |  hasCapacity
      |  hasRsvpTerms
      |  pastEvent
      |  location
      |  likedByMe
      |  isRsvpEnabled
      |  rsvpedByMe
      |  comments {
      |    __typename
      |    totalCount
      |  }
      |}
      |fragment personData on Profile {
      |  __typename
      |  uuid
      |  avatar
      |  displayName
      |}
      |fragment newsData on NewsPost {
      |  __typename
      |  uuid
      |  title
      |  body
      |  excerpt
      |  publishDate
      |  likedByMe
      |  featured
      |  relatedInfo {
      |    __typename
      |    title
      |    url
      |  }
      |  downloads {
      |    __typename
      |    url
      |    description
      |    displayCaption
      |  }
      |  author {
      |    __typename
      |    ...personData
      |  }
      |  comments {
      |    __typename
      |    totalCount
      |  }
      |  featuredImage {
      |    __typename
      |    url(input: {height: 600})
      |  }
      |  images {
      |    __typename
      |    imageKey
      |    url(input: {height: 600})
      |  }
      |}
      |fragment plainProductData on PlainProduct {
      |  __typename
      |  uuid
      |  name
      |  description
      |  image(input: ${'$'}productImageInput)
      |  unitPrice
      |  available
      |  turnAroundTime
      |  outOfStock
      |  stock
      |  showTermsAndConditions
      |  availability {
      |    __typename
      |    ...productAvailabilityData
      |  }
      |  vendor {
      |    __typename
      |    uuid
      |    name
      |    open
      |  }
      |  mods {
      |    __typename
      |    ...modData
      |  }
      |  outputFields {
      |    __typename
      |    name
      |  }
      |}
      |fragment subscriptionProductData on SubscriptionProduct {
      |  __typename
      |  uuid
      |  name
      |  description
      |  image(input: ${'$'}productImageInput)
      |  unitPrice
      |  available
      |  turnAroundTime
      |  outOfStock
      |  stock
      |  showTermsAndConditions
      |  billingCycle
      |  outputFields {
      |    __typename
      |    name
      |  }
      |  vendor {
      |    __typename
      |    uuid
      |    name
      |    open
      |  }
      |  mods {
      |    __typename
      |    ...modData
      |  }
      |}
      """.trimMargin())

    /**
     * Returned by name(); it has to match the operation name in QUERY_DOCUMENT, which is
     * ForMeFeed.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ForMeFeed"
    }
  }
}
