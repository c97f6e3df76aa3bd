/*
 * Builds the GraphQL mutation that saves the caller's own profile, and reads the server's reply,
 * on top of Apollo's runtime. The class holds an OwnProfileInputV2 and exposes it as the single
 * "input" variable. It passes itself to OperationRequestBodyComposer to produce the HTTP body.
 * Replies go through SimpleOperationResponseParser, which uses responseFieldMapper to build Data;
 * Data builds SaveOwnProfileV2, which reads __typename and then the profileData fragment from that
 * same reader. Each required value is unwrapped with !!, so a null in any of them throws a
 * NullPointerException while parsing.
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProfileData
import com.fenrotra.equiemandroid.module.network.gateway.type.OwnProfileInputV2
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The parsed data type and the wrapped result type are both Data, which is why wrapData can hand
 * its argument straight back.
 */
data class ProfileMutation(val input: OwnProfileInputV2) : Mutation<ProfileMutation.Data, ProfileMutation.Data, Operation.Variables> {
	/**
	 * This property lies outside the primary constructor, so it takes no part in equals, hashCode
	 * or copy. A copy with a new input gets its own variables object.
	 */
	@Transient
	private val variables = object : Operation.Variables() {
		// The key must match the $input name declared in QUERY_DOCUMENT, or the server sees an
		// undefined variable.
		override fun valueMap(): Map<kotlin.String, Any?> = mapOf<kotlin.String, Any?>(
		    "input" to input
		)

		// The input object is written through its own marshaller, so its fields are nested under
		// "input" in the request JSON.
		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
		  writer.writeObject("input", input.marshaller())
		}
	}

	override fun operationId(): kotlin.String = OPERATION_ID

	override fun queryDocument(): kotlin.String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun wrapData(`data`: Data?): Data? = data

	/**
	 * The response parser calls this with the reader for the root data object.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * Wraps the bytes in an okio Buffer so that all four parse overloads end in the BufferedSource
	 * version.
	 */
	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> = parse(source,
	    ScalarTypeAdapters.DEFAULT)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * The flags are autoPersistQueries = false and withQueryDocument = true, matching the order in
	 * the three-argument overload below, so the full minified document is always sent.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
	    OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
	    ScalarTypeAdapters.DEFAULT)

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
	    scalarTypeAdapters)

	override fun name(): OperationName = OPERATION_NAME

	data class Data(val saveOwnProfileV2: SaveOwnProfileV2) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
		  writer.writeObject(RESPONSE_FIELDS[0], saveOwnProfileV2.marshaller())
		}

		companion object {
			/**
			 * The argument map binds the field's "profile" argument to the "input" variable,
			 * mirroring saveOwnProfileV2(profile:$input). The false marks the field as required.
			 */
			private val RESPONSE_FIELDS = arrayOf(
			    ResponseField.forObject("saveOwnProfileV2", "saveOwnProfileV2", mapOf(
			        "profile" to mapOf(
			            "kind" to "Variable",
			            "variableName" to "input"
			        )
			    ), false, null)
			)

			operator fun invoke(reader: ResponseReader): Data = reader.run {
        val saveOwnProfileV2 = readObject<SaveOwnProfileV2>(RESPONSE_FIELDS[0]) { reader ->
          SaveOwnProfileV2(reader)
        }
        // The field is declared non-optional, so a null object from the reader throws here instead
        // of yielding a partial Data.
        Data(
          saveOwnProfileV2 = saveOwnProfileV2!!)
      }

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
		}
	}

	data class SaveOwnProfileV2(
		val __typename: String = "Profile",
		val fragments: Fragments
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
		  writer.writeString(RESPONSE_FIELDS[0], __typename)
		  // The fragment writes into the same writer, so its fields sit beside __typename in one
		  // flat object, not nested.
		  fragments.marshaller().marshal(writer)
		}

		data class Fragments(val profileData: ProfileData) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
				writer.writeFragment(profileData.marshaller())
			}

			companion object {
				/**
				 * A fragment entry keyed on __typename, which lets the reader match the object's
				 * type against the fragment's type condition.
				 */
				private val RESPONSE_FIELDS = arrayOf(
				    ResponseField.forFragment("__typename", "__typename", null)
				)

				operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! below turns a null fragment result into a thrown exception.
          val profileData = readFragment<ProfileData>(RESPONSE_FIELDS[0]) { reader ->
            ProfileData(reader)
          }
          Fragments(
            profileData = profileData!!)
        }

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
			    ResponseField.forString("__typename", "__typename", null, false, null),
			    ResponseField.forString("__typename", "__typename", null, false, null)
			)

			/**
			 * Reads __typename first, then hands the same reader to Fragments. The fragment's
			 * fields belong to this object's level, not to a child object.
			 */
			operator fun invoke(reader: ResponseReader): SaveOwnProfileV2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val fragments = Fragments(reader)
        SaveOwnProfileV2(
          __typename = __typename!!,
          fragments = fragments)
      }

			fun Mapper(): ResponseFieldMapper<SaveOwnProfileV2> = ResponseFieldMapper { SaveOwnProfileV2(it) }
		}
	}

	companion object {
		/**
		 * Returned by operationId() as the identifier of this exact document text; any change to
		 * QUERY_DOCUMENT needs a matching value.
		 */
		const val OPERATION_ID: kotlin.String =
		    "555b9bb7fa104e09841c62691377849b8b7460da83dbe711d05ef9df87a10f9c"

		/**
		 * Minified once when the companion initialises. The profileData and cardData fragment
		 * definitions are appended, so the document needs nothing else to be valid.
		 */
		val QUERY_DOCUMENT: kotlin.String = QueryDocumentMinifier.minify(
		    "mutation ProfileMutation(\$input: OwnProfileInputV2!) {\n"
		    + "  saveOwnProfileV2(profile:\$input) {\n"
		    + "    __typename\n"
		    + "    ...profileData\n"
		    + "  }\n"
		    + "}\n"
		    + "fragment profileData on Profile {\n"
		    + "  __typename\n"
		    + "  uuid\n"
		    + "  referenceId\n"
		    + "  avatar(input: {width: 80, height: 80})\n"
		    + "  company {\n"
		    + "    __typename\n"
		    + "    name\n"
		    + "  }\n"
		    + "  displayName\n"
		    + "  email\n"
		    + "  unverifiedEmail\n"
		    + "  emailVerified\n"
		    + "  firstName\n"
		    + "  lastName\n"
		    + "  jobTitle\n"
		    + "  mobileNumber\n"
		    + "  paymentGatewayCustomerId\n"
		    + "  cards {\n"
		    + "    __typename\n"
		    + "    ...cardData\n"
		    + "  }\n"
		    + "  defaultCard {\n"
		    + "    __typename\n"
		    + "    uuid\n"
		    + "  }\n"
		    + "  siteProfiles(page: {first: 1}, filters: {current: true}) {\n"
		    + "    __typename\n"
		    + "    edges {\n"
		    + "      __typename\n"
		    + "      node {\n"
		    + "        __typename\n"
		    + "        subscribedToEmails\n"
		    + "        subscribedToNotifications\n"
		    + "        fields {\n"
		    + "          __typename\n"
		    + "          field {\n"
		    + "            __typename\n"
		    + "            key\n"
		    + "            title\n"
		    + "          }\n"
		    + "          value\n"
		    + "        }\n"
		    + "        attributes {\n"
		    + "          __typename\n"
		    + "          uuid\n"
		    + "          name\n"
		    + "        }\n"
		    + "      }\n"
		    + "    }\n"
		    + "  }\n"
		    + "}\n"
		    + "fragment cardData on Card {\n"
		    + "  __typename\n"
		    + "  uuid\n"
		    + "  brand\n"
		    + "  last4\n"
		    + "  description\n"
		    + "  paymentGatewayCardId\n"
		    + "}"
		  )

		/**
		 * Must equal the operation name in the document's "mutation ProfileMutation" line.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name() = "ProfileMutation"
		}
	}
}
