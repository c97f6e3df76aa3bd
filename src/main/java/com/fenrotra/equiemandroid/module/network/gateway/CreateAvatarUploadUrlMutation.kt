/*
 * Runs a GraphQL mutation that takes a CreateAvatarInput and reads back a typename, key, signedUrl
 * and imgixUrl. The variables object passes the input to Apollo in two ways: valueMap lists it by
 * name, and marshaller writes it through the input's own marshaller. On the response side, each
 * parse overload reaches SimpleOperationResponseParser, which builds Data through
 * responseFieldMapper. Data then reads the nested CreateAvatarUploadUrl through its companion
 * invoke. The marshallers walk the same RESPONSE_FIELDS arrays in the other direction to write
 * these objects back out.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.type.CreateAvatarInput
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CreateAvatarUploadUrlMutation(
  val input: CreateAvatarInput
) : Mutation<CreateAvatarUploadUrlMutation.Data, CreateAvatarUploadUrlMutation.Data, Operation.Variables> {
  /**
   * Because it is declared in the class body and not in the constructor, this property is left out
   * of equals, hashCode and toString, which depend on input alone.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The single key "input" must match the $input variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // Nests the input's own fields under the "input" key of the request variables.
          writer.writeObject("input", input.marshaller())
        }
      }
    }
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { reader ->
      Data(reader)
    }
  }

  /**
   * Every other parse overload funnels into this one: ByteString callers are wrapped in a Buffer,
   * and callers without adapters get ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // With autoPersistQueries false and withQueryDocument true, every request from this overload
    // carries the full document text.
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

  override fun operationId(): String {
    return OPERATION_ID
  }

  /**
   * Returns its argument unchanged, so Data serves as both the raw data type and the wrapped
   * result type of the operation.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The "CreateAvatarResult" default applies only when the class is constructed directly; invoke
   * always passes the value read from the response.
   */
  data class CreateAvatarUploadUrl(
    val __typename: String = "CreateAvatarResult",
    val key: String,
    val signedUrl: String,
    val imgixUrl: String
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order, and the two URI fields go through the
     * custom-type writer.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], key)
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, signedUrl)
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, imgixUrl)
      }
    }

    companion object {
      /**
       * Every field is declared non-nullable, and invoke relies on this with !!, so a missing
       * value throws a NullPointerException instead of producing a partial object.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("key", "key", null, false, null), ResponseField.forCustomType("signedUrl", "signedUrl", null, false, CustomType.URI, null), ResponseField.forCustomType("imgixUrl", "imgixUrl", null, false, CustomType.URI, null))
      operator fun invoke(reader: ResponseReader): CreateAvatarUploadUrl {
        // Positional arguments follow the constructor order: __typename, key, signedUrl, imgixUrl.
        // The two URLs are read as Strings through the URI custom type.
        return CreateAvatarUploadUrl(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!, reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!, reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!)
      }

      fun Mapper(): ResponseFieldMapper<CreateAvatarUploadUrl> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }
    }
  }

  data class Data(
    val createAvatarUploadUrl: CreateAvatarUploadUrl
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], createAvatarUploadUrl.marshaller())
      }
    }

    companion object {
      /**
       * The argument map binds the field's input argument to the operation variable named input,
       * not to a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("createAvatarUploadUrl", "createAvatarUploadUrl", mapOf<String, Any>("input" to mapOf<String, Any>("kind" to "Variable", "variableName" to "input")), false, null))
      operator fun invoke(reader: ResponseReader): Data {
        // readObject hands a nested reader to the lambda, and the !! throws if the server returned
        // no createAvatarUploadUrl object.
        return Data(reader.readObject<CreateAvatarUploadUrl>(RESPONSE_FIELDS[0]) { reader ->
          CreateAvatarUploadUrl(reader)
        }!!)
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "ac0c55c4ed4a76f8122595e9e85f697084e79cf64dfdc8864a01fce05785e3cf"

    /**
     * Minified once, when the companion is initialised. The \$ escape keeps Kotlin from treating
     * $input as a string template, so the literal variable reference reaches the server.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation CreateAvatarUploadUrlMutation(\$input: CreateAvatarInput!) {\n"
              + "  createAvatarUploadUrl(input:\$input) {\n"
              + "    __typename\n"
              + "    key\n"
              + "    signedUrl\n"
              + "    imgixUrl\n"
              + "  }\n"
              + "}"
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        // Must stay equal to the mutation name declared in QUERY_DOCUMENT.
        return "CreateAvatarUploadUrlMutation"
      }
    }
  }
}
