/*
 * Runs the beltelorCheckout GraphQL mutation through the Apollo runtime and maps the response into
 * typed Kotlin objects. A caller builds the mutation from a lane id, a payment gateway card id, an
 * optional imageInput and withImage. The variables object turns these into the request body that
 * OperationRequestBodyComposer builds. On reply, parse hands the JSON to
 * SimpleOperationResponseParser. That parser calls Data.invoke, which calls
 * BeltelorCheckout.invoke, which reads __typename and whichever success or failure fragment
 * matches it. Each nested type has a RESPONSE_FIELDS array, an invoke reader and a marshaller
 * writer that use the same indices, so the three must change together.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Input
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
import com.fenrotra.equiemandroid.module.network.gateway.fragment.StoreOrderData
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import com.fenrotra.equiemandroid.module.network.gateway.type.PaymentIntentStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class BeltelorCheckoutMutation(
	val laneId: Int,
	val paymentGatewayCardId: String,
	val imageInput: Input<ImageInput> = Input.absent(),
	val withImage: Boolean
) : Mutation<BeltelorCheckoutMutation.Data, BeltelorCheckoutMutation.Data, Operation.Variables> {
	/**
	 * The backing field is transient for JVM serialization. The anonymous object holds no state of
	 * its own and reads the enclosing constructor properties each time it is asked.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Builds a new map on every call. Example: with imageInput left at Input.absent() the map
		// has three keys. With Input.optional(null) it has four, and imageInput maps to null.
		override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
			this["laneId"] = this@BeltelorCheckoutMutation.laneId
			this["paymentGatewayCardId"] = this@BeltelorCheckoutMutation.paymentGatewayCardId
			// imageInput is only sent when it was explicitly set
			if (this@BeltelorCheckoutMutation.imageInput.defined) {
				this["imageInput"] = this@BeltelorCheckoutMutation.imageInput.value
			}
			this["withImage"] = this@BeltelorCheckoutMutation.withImage
		}

		// Writes the same variables as valueMap, through typed writer calls, for the JSON request
		// body. The fields are written in the order the calls appear here.
		override fun marshaller(): InputFieldMarshaller {
			return object : InputFieldMarshaller {
				override fun marshal(writer: InputFieldWriter) {
					writer.writeInt("laneId", laneId)
					writer.writeString("paymentGatewayCardId", paymentGatewayCardId)
					// Three cases apply here. If imageInput is absent, nothing is written. If it
					// is defined with a null value, an explicit null is written. If it is defined
					// with a value, the work goes to ImageInput's own marshaller for the nested
					// object.
					if (imageInput.defined) writer.writeObject("imageInput", if (imageInput.value != null) imageInput.value?.marshaller() else null)
					writer.writeBoolean("withImage", withImage)
				}
			}
		}
	}

	/**
	 * Every instance returns the same minified text, which also carries the storeOrderData and
	 * lineItemData fragments.
	 */
	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * The reader passed in sits at the top-level data object, not at beltelorCheckout; Data.invoke
	 * steps down from there.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
		Data.invoke(reader)
	}

	/**
	 * Every parse overload ends up here. ByteString input is wrapped in a Buffer, and the forms
	 * without adapters pass ScalarTypeAdapters.DEFAULT, so custom scalar adapters apply only when
	 * passed in explicitly.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): Response<Data> =
			parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> =
			parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * This overload and the no-argument one fix autoPersistQueries to false and withQueryDocument
	 * to true, so they always send the full document text. Only the three-argument form can change
	 * either flag.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
			OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = scalarTypeAdapters
			)

	override fun composeRequestBody(): ByteString =
			OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
			)

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString =
			OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = autoPersistQueries,
			withQueryDocument = withQueryDocument,
			scalarTypeAdapters = scalarTypeAdapters
			)

	/**
	 * This id is the one the composer can use when composeRequestBody is called with
	 * autoPersistQueries set to true.
	 */
	override fun operationId(): String = OPERATION_ID

	/**
	 * Data is already the root result type, so it is returned unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	/**
	 * beltelorCheckout is nullable, matching the true nullability flag in its ResponseField, so a
	 * null from the server is kept as null instead of failing the parse.
	 */
	data class Data(
		val beltelorCheckout: BeltelorCheckout?
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], beltelorCheckout?.marshaller())
		}

		companion object {
			/**
			 * The "Variable" arguments are filled from the operation variables at read time, so
			 * differing laneId or paymentGatewayCardId values give distinct fields. imageInput and
			 * withImage are absent here because they apply inside the fragment, not to
			 * beltelorCheckout.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject(
					"beltelorCheckout", "beltelorCheckout",
					mapOf<String, Any>(
										"laneId" to
														mapOf<String, Any>(
															"kind" to "Variable",
															"variableName" to "laneId"),
										"paymentGatewayCardId" to
														mapOf<String, Any>(
															"kind" to "Variable",
															"variableName" to "paymentGatewayCardId")),
					true, null)
				)

			/**
			 * Reads the single field through the index-0 descriptor. readObject yields null for a
			 * JSON null; otherwise it calls BeltelorCheckout.invoke with a reader scoped to that
			 * object.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				return Data(
					beltelorCheckout = reader.readObject<BeltelorCheckout> (RESPONSE_FIELDS[0]) { reader ->
						BeltelorCheckout.invoke(reader)
					}
				)
			}

			/**
			 * Gives the same mapping as responseFieldMapper to callers that hold only the Data
			 * type.
			 */
			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
				Data.invoke(reader)
			}
		}
	}

	/**
	 * The two fragment type conditions name different concrete types, so for one response at most
	 * one fragment property is non-null. If the server returns some other concrete type, both are
	 * null.
	 */
	data class BeltelorCheckout(
		val __typename: String = "CheckoutOutputV2",
		val asCheckoutSuccessV2: AsCheckoutSuccessV2?,
		val asCheckoutFailureV2: AsCheckoutFailureV2?
	) {
		/**
		 * Writes __typename first, then passes each fragment's marshaller to the writer. The
		 * fragment that did not match passes null.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeFragment(asCheckoutSuccessV2?.marshaller())
			writer.writeFragment(asCheckoutFailureV2?.marshaller())
		}

		companion object {
			/**
			 * Index 0 reads __typename itself. Indices 1 and 2 are fragment descriptors whose type
			 * conditions select CheckoutSuccessV2 and CheckoutFailureV2, in the same order invoke
			 * uses them.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forFragment(
					"__typename", "__typename",
					listOf(
										ResponseField.Condition.typeCondition(arrayOf("CheckoutSuccessV2"))
										)
					),
				ResponseField.forFragment(
					"__typename", "__typename",
					listOf(
										ResponseField.Condition.typeCondition(arrayOf("CheckoutFailureV2"))
										)
					)
				)

			/**
			 * The !! on __typename throws if the field is missing; the query requests __typename
			 * at this level. Example: for __typename CheckoutFailureV2, asCheckoutSuccessV2 comes
			 * back null and asCheckoutFailureV2 holds the message.
			 */
			operator fun invoke(reader: ResponseReader): BeltelorCheckout {
				return BeltelorCheckout(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					asCheckoutSuccessV2 = reader.readFragment<AsCheckoutSuccessV2> (RESPONSE_FIELDS[1]) {
						reader ->
						AsCheckoutSuccessV2.invoke(reader)
					},
					asCheckoutFailureV2 = reader.readFragment<AsCheckoutFailureV2> (RESPONSE_FIELDS[2]) {
						reader ->
						AsCheckoutFailureV2.invoke(reader)
					}	
				)
			}

			fun Mapper(): ResponseFieldMapper<BeltelorCheckout> = ResponseFieldMapper { reader ->
				BeltelorCheckout.invoke(reader)
			}
		}
	}

	/**
	 * Both fragment classes implement this shared marshaller type, but BeltelorCheckout stores
	 * them under their concrete types.
	 */
	interface BeltelorCheckoutCheckoutOutputV2 {
		fun marshaller(): ResponseFieldMarshaller
	}

	/**
	 * A success always carries an order, while paymentIntent may be absent and stay null.
	 */
	data class AsCheckoutSuccessV2(
		val __typename: String = "CheckoutSuccessV2",
		val order: Order,
		val paymentIntent: PaymentIntent?
	) : BeltelorCheckoutCheckoutOutputV2 {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeObject(RESPONSE_FIELDS[1], order.marshaller())
			writer.writeObject(RESPONSE_FIELDS[2], paymentIntent?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("order", "order", null, false, null),
				ResponseField.forObject("paymentIntent", "paymentIntent", null, true, null)
			)

			/**
			 * The !! on order throws when the server sends null for a field that RESPONSE_FIELDS
			 * declares non-nullable. paymentIntent has no such check.
			 */
			operator fun invoke(reader: ResponseReader): AsCheckoutSuccessV2 {
				return AsCheckoutSuccessV2(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					order = reader.readObject<Order> (RESPONSE_FIELDS[1]) { reader ->
						Order.invoke(reader)
					}!!,
					paymentIntent = reader.readObject<PaymentIntent> (RESPONSE_FIELDS[2]) { reader ->
						PaymentIntent.invoke(reader)
					}
				)
			}

			fun Mapper(): ResponseFieldMapper<AsCheckoutSuccessV2> = ResponseFieldMapper { reader ->
				AsCheckoutSuccessV2.invoke(reader)
			}
		}
	}

	/**
	 * Apart from __typename, every order field comes through the storeOrderData fragment held in
	 * fragments.
	 */
	data class Order(
		val __typename: String = "Order",
		val fragments: Fragments
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// The fragment marshaller writes into the same writer, so the fragment's fields sit
			// flat inside the order object rather than nested under a key.
			fragments.marshaller().marshal(writer)
		}

		data class Fragments(
			val storeOrderData: StoreOrderData
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
				writer.writeFragment(storeOrderData.marshaller())
			}

			companion object {
				/**
				 * This descriptor has no type condition list, unlike the two in BeltelorCheckout.
				 */
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forFragment("__typename", "__typename", null)
				)

				/**
				 * The !! fails the parse if the reader yields no storeOrderData for this order.
				 */
				operator fun invoke(reader: ResponseReader): Fragments {
					return Fragments(
						storeOrderData = reader.readFragment<StoreOrderData> (RESPONSE_FIELDS[0]) { reader ->
							StoreOrderData.invoke(reader)
						}!!
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
					Fragments.invoke(reader)
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			/**
			 * Fragments.invoke gets the same reader as the order, because the fragment's fields
			 * sit beside __typename in one JSON object.
			 */
			operator fun invoke(reader: ResponseReader): Order {
				return Order(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					fragments = Fragments.invoke(reader)
				)
			}

			fun Mapper(): ResponseFieldMapper<Order> = ResponseFieldMapper { reader ->
				Order.invoke(reader)
			}
		}
	}

	/**
	 * Both status and clientSecret are required, and status is kept as the PaymentIntentStatus
	 * enum rather than a raw string.
	 */
	data class PaymentIntent(
		val __typename: String = "PaymentIntent",
		val status: PaymentIntentStatus,
		val clientSecret: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// Writes rawValue back, so the written output holds the string form of the status
			// rather than the enum.
			writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
			writer.writeString(RESPONSE_FIELDS[2], clientSecret)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forEnum("status", "status", null, false, null),
				ResponseField.forString("clientSecret", "clientSecret", null, false, null)
			)

			/**
			 * Each of the three reads uses !!, so a null in any of them throws. The status string
			 * is converted by PaymentIntentStatus.safeValueOf, not in this method.
			 */
			operator fun invoke(reader: ResponseReader): PaymentIntent {
				return PaymentIntent(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					status = PaymentIntentStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
					clientSecret = reader.readString(RESPONSE_FIELDS[2])!!
				)
			}

			fun Mapper(): ResponseFieldMapper<PaymentIntent> = ResponseFieldMapper { reader ->
				PaymentIntent.invoke(reader)
			}
		}
	}

	/**
	 * message is nullable, so a failure may arrive with no text.
	 */
	data class AsCheckoutFailureV2(
		val __typename: String = "CheckoutFailureV2",
		val message: String?
	) : BeltelorCheckoutCheckoutOutputV2 {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], message)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("message", "message", null, true, null)
			)

			/**
			 * message is read without !!, which matches its nullable descriptor; only __typename
			 * must be present.
			 */
			operator fun invoke(reader: ResponseReader): AsCheckoutFailureV2 {
				return AsCheckoutFailureV2(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					message = reader.readString(RESPONSE_FIELDS[1])
				)
			}

			fun Mapper(): ResponseFieldMapper<AsCheckoutFailureV2> = ResponseFieldMapper { reader ->
				AsCheckoutFailureV2.invoke(reader)
			}
		}
	}

	companion object {
		const val OPERATION_ID: String = "716a600e586d9c9e9a3170248502307a7cfcfa26de905cc4df9f3c914b9b8f15"

		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
				"""
				mutation BeltelorCheckoutMutation(${'$'}laneId: Int!, ${'$'}paymentGatewayCardId: String!, ${'$'}imageInput: ImageInput, ${'$'}withImage: Boolean!) {
				  beltelorCheckout(laneId: ${'$'}laneId, paymentGatewayCardId: ${'$'}paymentGatewayCardId) {
				    __typename
				    ... on CheckoutSuccessV2 {
				      order {
				        __typename
				        ... storeOrderData
				      }
				      paymentIntent {
				        __typename
				        status
				        clientSecret
				      }
				    }
				    ... on CheckoutFailureV2 {
				      message
				    }
				  }
				}
				fragment storeOrderData on Order {
				  __typename
				  uuid
				  referenceId
				  vendor {
				    __typename
				    uuid
				    name
				    open
				    address
				  }
				  status
				  tax
				  discountTotal
				  preDiscountTotal
				  exTaxTotal
				  incTaxTotal
				  currencyCode
				  steps {
				    __typename
				    status
				    name
				    description
				  }
				  turnAroundTime
				  delay
				  eta
				  created
				  updated
				  deliveryMethod {
				    __typename
				    uuid
				    type
				    name
				  }
				  discount {
				    __typename
				    code
				  }
				  fulfilmentLocation
				  image(input: ${'$'}imageInput) @include(if: ${'$'}withImage)
				  lineItems {
				    __typename
				    ...lineItemData
				  }
				  profileFields {
				    __typename
				    field {
				      __typename
				      key
				      title
				    }
				    value
				  }
				  outputFields {
				    __typename
				    name
				    value
				  }
				}
				fragment lineItemData on LineItem {
				  __typename
				  product {
				    __typename
				    uuid
				    name
				    available
				    outOfStock
				  }
				  description
				  quantity
				  subTotal
				  subTotalIncludingMods
				  mods {
				    __typename
				    uuid
				    name
				    type
				    choices {
				      __typename
				      uuid
				      unitPrice
				      description
				    }
				  }
				  userRsvp {
				    __typename
				    occurrence {
				      __typename
				      startDate
				      endDate
				    }
				  }
				}
				""".trimIndent()
			)

		/**
		 * This single shared OperationName returns the same name that QUERY_DOCUMENT gives after
		 * the mutation keyword.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
					override fun name(): String = "BeltelorCheckoutMutation"
				}
	}
}
