/*
 * Describes one GraphQL mutation for the Apollo Android client that asks the server to retry
 * charging a subscription with a given payment-gateway customer and payment method. The three
 * constructor strings become the operation's variables, which the request-body composer serialises
 * together with the minified QUERY_DOCUMENT. On the way back, parse hands the JSON to Apollo's
 * response parser, which calls responseFieldMapper and so Data.invoke. Each nested class then
 * reads its own fields through its private RESPONSE_FIELDS array, from the success-or-failure
 * result down to the subscription's charges and the payment intent. Every class also has a
 * marshaller that writes the same fields back in the same order.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.PaymentIntentStatus
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus

/**
 * Holds only the inputs, while the nested types describe the shape of the reply; data-class
 * equality and hashCode come from the three ids, so two instances with the same ids describe the
 * same call.
 */
data class RetrySubscriptionChargeMutation (
	val subscriptionId: kotlin.String,
	val paymentGatewayCustomerId: kotlin.String,
	val paymentGatewayPaymentMethodId: kotlin.String
) : com.apollographql.apollo.api.Mutation<RetrySubscriptionChargeMutation.Data, RetrySubscriptionChargeMutation.Data, com.apollographql.apollo.api.Operation.Variables> {
	/**
	 * The id is the fixed OPERATION_ID constant, not computed from QUERY_DOCUMENT at runtime, so
	 * editing the document text does not change the id this returns.
	 */
	override fun operationId(): String = OPERATION_ID
	override fun queryDocument(): String = QUERY_DOCUMENT
	override fun name(): com.apollographql.apollo.api.OperationName = OPERATION_NAME
	/**
	 * Data serves as both the raw and the wrapped type, so nothing is converted and a null stays
	 * null.
	 */
	override fun wrapData(data: Data?): Data? = data
	/**
	 * Every parse overload ends here: the ByteString forms wrap their bytes in an okio Buffer, and
	 * the one-argument forms substitute ScalarTypeAdapters.DEFAULT, so custom scalars such as a
	 * charge's uuid and updated are decoded by DEFAULT unless the caller passes its own adapters.
	 */
	override fun parse(source: okio.BufferedSource, scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> = com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	override fun parse(byteString: okio.ByteString, scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): com.apollographql.apollo.api.Response<Data> = parse(okio.Buffer().write(byteString), scalarTypeAdapters)
	override fun parse(source: okio.BufferedSource): com.apollographql.apollo.api.Response<Data> = parse(source, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)
	override fun parse(byteString: okio.ByteString): com.apollographql.apollo.api.Response<Data> = parse(byteString, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)
	/**
	 * Entry into the reading chain: the parser calls this mapper with a reader on the data object,
	 * and Data.invoke recurses into the nested companions.
	 */
	override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
		Data.invoke(reader)
	}
	/**
	 * With autoPersistQueries false and withQueryDocument true, the body carries the full query
	 * text with the variables, not just OPERATION_ID.
	 */
	override fun composeRequestBody(scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): okio.ByteString = com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters = scalarTypeAdapters
	)

	/**
	 * Same as the overload above, but pinned to ScalarTypeAdapters.DEFAULT.
	 */
	override fun composeRequestBody(): okio.ByteString = com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters = com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT
	)

	/**
	 * Only this overload exposes the persisted-query switches; the two above fix them to
	 * full-document requests.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters
	): okio.ByteString = com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = autoPersistQueries,
		withQueryDocument = withQueryDocument,
		scalarTypeAdapters = scalarTypeAdapters
	)

	@Transient
	private val variables: com.apollographql.apollo.api.Operation.Variables = object : com.apollographql.apollo.api.Operation.Variables() {
		// Keys must match the $-names declared in QUERY_DOCUMENT, not the server's argument names:
		// ids a, b and c give {subscriptionId=a, paymentGatewayCustomerId=b,
		// paymentGatewayPaymentMethodId=c}, and the document then passes a on as subscriptionUuid.
		override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
			put("subscriptionId", subscriptionId)
			put("paymentGatewayCustomerId", paymentGatewayCustomerId)
			put("paymentGatewayPaymentMethodId", paymentGatewayPaymentMethodId)
		}

		// Writes the same three values into the request JSON, all with writeString, including
		// subscriptionId although the document declares it as UUID!, so the id is sent in whatever
		// string form the caller supplied.
		override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller =
			com.apollographql.apollo.api.internal.InputFieldMarshaller(
				fun(writer: com.apollographql.apollo.api.internal.InputFieldWriter) {
					writer.writeString("subscriptionId", subscriptionId)
					writer.writeString("paymentGatewayCustomerId", paymentGatewayCustomerId)
					writer.writeString("paymentGatewayPaymentMethodId", paymentGatewayPaymentMethodId)
				}
			)
	}

	override fun variables(): com.apollographql.apollo.api.Operation.Variables = variables

	/**
	 * Top-level reply; retrySubscriptionCharge is non-null, matching the false nullable flag on
	 * its response field.
	 */
	data class Data(
		val retrySubscriptionCharge: RetrySubscriptionCharge
	) : com.apollographql.apollo.api.Operation.Data {
		/**
		 * Delegates the single field to the child's own marshaller, so the nested output is
		 * written by the same classes that read it.
		 */
		override fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], retrySubscriptionCharge.marshaller())
		}

		companion object {
			/**
			 * Reads the one top-level object and passes its reader to
			 * RetrySubscriptionCharge.invoke; the !! turns a null or missing
			 * retrySubscriptionCharge into a NullPointerException instead of an incomplete Data.
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Data = Data(
				retrySubscriptionCharge = reader.readObject(RESPONSE_FIELDS[0], { reader ->
					RetrySubscriptionCharge.invoke(reader)
				})!!
			)

			/**
			 * Same path as responseFieldMapper, offered on the companion so Data can be mapped
			 * without an operation instance.
			 */
			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				Data.invoke(reader)
			}

			/**
			 * The argument map mirrors the call in QUERY_DOCUMENT: each entry of kind Variable
			 * names the variable whose value fills that server argument, which is how the argument
			 * subscriptionUuid is tied to the variable subscriptionId.
			 */
			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forObject("retrySubscriptionCharge", "retrySubscriptionCharge", mapOf<String, Any>(
						"subscriptionUuid" to mapOf(
							"kind" to "Variable",
							"variableName" to "subscriptionId"
						),
						"paymentGatewayCustomerId" to mapOf(
							"kind" to "Variable",
							"variableName" to "paymentGatewayCustomerId"
						),
						"paymentGatewayPaymentMethodId" to mapOf(
							"kind" to "Variable",
							"variableName" to "paymentGatewayPaymentMethodId"
						)
					), false, null)
			)

		}
	}

	/**
	 * Apollo's reader fills a fragment only when __typename meets its type condition, so a
	 * typename of RetrySubscriptionChargeSuccess leaves only asRetrySubscriptionChargeSuccess
	 * non-null, and a typename matching neither condition leaves both fragments null.
	 */
	data class RetrySubscriptionCharge(
		val __typename: kotlin.String = "RetrySubscriptionChargeOutput",
		val asRetrySubscriptionChargeSuccess: AsRetrySubscriptionChargeSuccess?,
		val asRetrySubscriptionChargeFailure: AsRetrySubscriptionChargeFailure?
	) {
		/**
		 * Writes __typename first, then lets the present fragment write its own fields; each
		 * fragment writes __typename again under the same key with the same value.
		 */
		fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeFragment(asRetrySubscriptionChargeSuccess?.marshaller())
			writer.writeFragment(asRetrySubscriptionChargeFailure?.marshaller())
		}

		companion object {
			/**
			 * Trace for {__typename: RetrySubscriptionChargeFailure, message: "card declined"}:
			 * the typename is read, the success fragment's condition does not match so it stays
			 * null, and the failure fragment reads message, giving
			 * AsRetrySubscriptionChargeFailure(message = "card declined").
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): RetrySubscriptionCharge = RetrySubscriptionCharge(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				asRetrySubscriptionChargeSuccess = reader.readFragment(RESPONSE_FIELDS[1], { reader ->
					AsRetrySubscriptionChargeSuccess.invoke(reader)
				}),
				asRetrySubscriptionChargeFailure = reader.readFragment(RESPONSE_FIELDS[2], { reader ->
					AsRetrySubscriptionChargeFailure.invoke(reader)
				})
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<RetrySubscriptionCharge> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				RetrySubscriptionCharge.invoke(reader)
			}

			/**
			 * Both fragment entries reuse the __typename key and differ only in their type
			 * conditions; index 1 has to stay the success branch and index 2 the failure branch,
			 * because invoke and marshaller address them by position.
			 */
			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forFragment("__typename", "__typename", listOf(com.apollographql.apollo.api.ResponseField.Condition.typeCondition(arrayOf("RetrySubscriptionChargeSuccess"))
						)),
				com.apollographql.apollo.api.ResponseField.forFragment("__typename", "__typename", listOf(com.apollographql.apollo.api.ResponseField.Condition.typeCondition(arrayOf("RetrySubscriptionChargeFailure"))
						))
			)

		}
	}

	/**
	 * Success branch: subscription is required, while paymentIntent may be null when the server
	 * returns none.
	 */
	data class AsRetrySubscriptionChargeSuccess(
		val __typename: kotlin.String = "RetrySubscriptionChargeSuccess",
		val subscription: Subscription,
		val paymentIntent: PaymentIntent?
	) : RetrySubscriptionChargeRetrySubscriptionChargeOutput {
		/**
		 * A missing paymentIntent passes a null marshaller to writeObject, matching the nullable
		 * flag at index 2 of RESPONSE_FIELDS.
		 */
		override fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeObject(RESPONSE_FIELDS[1], subscription.marshaller())
			writer.writeObject(RESPONSE_FIELDS[2], paymentIntent?.marshaller())
		}

		companion object {
			/**
			 * Reads the typename, then the subscription, which throws through !! when absent, and
			 * then the optional payment intent.
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader):
					AsRetrySubscriptionChargeSuccess = AsRetrySubscriptionChargeSuccess(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				subscription = reader.readObject(RESPONSE_FIELDS[1], { reader ->
					Subscription.invoke(reader)
				})!!,
				paymentIntent = reader.readObject(RESPONSE_FIELDS[2], { reader ->
					PaymentIntent.invoke(reader)
				})
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<AsRetrySubscriptionChargeSuccess> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				AsRetrySubscriptionChargeSuccess.invoke(reader)
			}

			/**
			 * The nullable flags here (false, false, true) make subscription required and
			 * paymentIntent optional; changing one means changing the matching !! in invoke as
			 * well.
			 */
			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forObject("subscription", "subscription", null, false, null),
				com.apollographql.apollo.api.ResponseField.forObject("paymentIntent", "paymentIntent", null, true, null)
			)

		}
	}

	/**
	 * Failure branch; only an optional message is requested, so a failure with a null message is
	 * still a valid result.
	 */
	data class AsRetrySubscriptionChargeFailure(
		val __typename: kotlin.String = "RetrySubscriptionChargeFailure",
		val message: kotlin.String?
	) : RetrySubscriptionChargeRetrySubscriptionChargeOutput {
		override fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], message)
		}

		companion object {
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader):
					AsRetrySubscriptionChargeFailure = AsRetrySubscriptionChargeFailure(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				message = reader.readString(RESPONSE_FIELDS[1])
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<AsRetrySubscriptionChargeFailure> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				AsRetrySubscriptionChargeFailure.invoke(reader)
			}

			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forString("message", "message", null, true, null)
			)

		}
	}

	/**
	 * Subscription state after the retry, with its charge list and payment status, all required.
	 */
	data class Subscription(
		val __typename: kotlin.String = "ProductSubscription",
		val charges: Charges,
		val paymentStatus: SubscriptionPaymentStatus
	) {
		fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeObject(RESPONSE_FIELDS[1], charges.marshaller())
			// The enum is written as its rawValue, the same string form that invoke passes to
			// safeValueOf.
			writer.writeString(RESPONSE_FIELDS[2], paymentStatus.rawValue)
		}

		companion object {
			/**
			 * paymentStatus is read as a plain string and then converted by
			 * SubscriptionPaymentStatus.safeValueOf; the !! throws before conversion if the server
			 * sends null.
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Subscription = Subscription(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				charges = reader.readObject(RESPONSE_FIELDS[1], { reader ->
					Charges.invoke(reader)
				})!!,
				paymentStatus = reader.readString(RESPONSE_FIELDS[2])!!.let { SubscriptionPaymentStatus.safeValueOf(it)
				}
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Subscription> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				Subscription.invoke(reader)
			}

			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forObject("charges", "charges", null, false, null),
				com.apollographql.apollo.api.ResponseField.forEnum("paymentStatus", "paymentStatus", null, false, null)
			)

		}
	}

	/**
	 * Connection wrapper around the charge list; edges itself is required, but each edge's node is
	 * optional.
	 */
	data class Charges(
		val __typename: kotlin.String = "SubscriptionChargeConnection",
		val edges: kotlin.collections.List<Edge>
	) {
		/**
		 * Each edge is written through its own marshaller; the value?. guard means a null list
		 * writes no items.
		 */
		fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeList(RESPONSE_FIELDS[1], edges, { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())
				}
			})
		}

		companion object {
			/**
			 * readList gives each item a nested reader and readObject builds an Edge from it; the
			 * !! rejects a null edges list, and the result is cast to List<Edge>.
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Charges = Charges(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				edges = reader.readList(RESPONSE_FIELDS[1], { reader ->
					reader.readObject<Edge> { reader ->
						Edge.invoke(reader)
					}
				})!! as kotlin.collections.List<Edge>
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Charges> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				Charges.invoke(reader)
			}

			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forList("edges", "edges", null, false, null)
			)

		}
	}

	/**
	 * One entry in the charge list; node is nullable, so code reading the list has to handle edges
	 * without a charge.
	 */
	data class Edge(
		val __typename: kotlin.String = "SubscriptionChargeEdge",
		val node: Node?
	) {
		fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
		}

		companion object {
			/**
			 * node is read without !!, matching the nullable flag at index 1 of RESPONSE_FIELDS.
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Edge = Edge(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				node = reader.readObject(RESPONSE_FIELDS[1], { reader ->
					Node.invoke(reader)
				})
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Edge> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				Edge.invoke(reader)
			}

			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forObject("node", "node", null, true, null)
			)

		}
	}

	/**
	 * One charge: uuid and updated are custom scalars, incTaxTotal an Int and successfulCharge a
	 * Boolean, all required.
	 */
	data class Node(
		val __typename: kotlin.String = "SubscriptionCharge",
		val uuid: kotlin.String,
		val updated: java.util.Date,
		val incTaxTotal: kotlin.Int,
		val successfulCharge: kotlin.Boolean
	) {
		fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// Custom fields go through writeCustom with a CustomTypeField cast, so the adapter
			// registered for each field's CustomType converts uuid and updated back to their wire
			// form.
			writer.writeCustom(RESPONSE_FIELDS[1] as com.apollographql.apollo.api.ResponseField.CustomTypeField, uuid)
			writer.writeCustom(RESPONSE_FIELDS[2] as com.apollographql.apollo.api.ResponseField.CustomTypeField, updated)
			writer.writeInt(RESPONSE_FIELDS[3], incTaxTotal)
			writer.writeBoolean(RESPONSE_FIELDS[4], successfulCharge)
		}

		companion object {
			/**
			 * uuid and updated are decoded by the adapters for CustomType.UUID and
			 * CustomType.DATETIME in the ScalarTypeAdapters given to parse; every !! makes a
			 * missing value throw.
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Node = Node(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				uuid = reader.readCustomType<kotlin.String>(RESPONSE_FIELDS[1] as
						com.apollographql.apollo.api.ResponseField.CustomTypeField)!!,
				updated = reader.readCustomType<java.util.Date>(RESPONSE_FIELDS[2] as
						com.apollographql.apollo.api.ResponseField.CustomTypeField)!!,
				incTaxTotal = reader.readInt(RESPONSE_FIELDS[3])!!,
				successfulCharge = reader.readBoolean(RESPONSE_FIELDS[4])!!
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Node> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				Node.invoke(reader)
			}

			/**
			 * Entries 1 and 2 must be built with forCustomType, because invoke and marshaller cast
			 * them to CustomTypeField; reordering or retyping them makes those casts throw
			 * ClassCastException.
			 */
			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
				com.apollographql.apollo.api.ResponseField.forCustomType("updated", "updated", null, false, CustomType.DATETIME, null),
				com.apollographql.apollo.api.ResponseField.forInt("incTaxTotal", "incTaxTotal", null, false, null),
				com.apollographql.apollo.api.ResponseField.forBoolean("successfulCharge", "successfulCharge", null, false, null)
			)

		}
	}

	/**
	 * Payment intent returned on success; status is an enum and clientSecret a required string.
	 */
	data class PaymentIntent(
		val __typename: kotlin.String = "PaymentIntent",
		val status: PaymentIntentStatus,
		val clientSecret: kotlin.String
	) {
		fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
			writer.writeString(RESPONSE_FIELDS[2], clientSecret)
		}

		companion object {
			/**
			 * status follows the same read-string-then-safeValueOf path as paymentStatus in
			 * Subscription, and clientSecret throws through !! when absent.
			 */
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): PaymentIntent = PaymentIntent(
				__typename = reader.readString(RESPONSE_FIELDS[0])!!,
				status = reader.readString(RESPONSE_FIELDS[1])!!.let { PaymentIntentStatus.safeValueOf(it)
				},
				clientSecret = reader.readString(RESPONSE_FIELDS[2])!!
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<PaymentIntent> = com.apollographql.apollo.api.internal.ResponseFieldMapper { reader ->
				PaymentIntent.invoke(reader)
			}

			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forEnum("status", "status", null, false, null),
				com.apollographql.apollo.api.ResponseField.forString("clientSecret", "clientSecret", null, false, null)
			)

		}
	}

	/**
	 * Common type for the two fragment classes, so a caller can marshal whichever branch it holds
	 * without checking which one it is.
	 */
	interface RetrySubscriptionChargeRetrySubscriptionChargeOutput {
	  fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller
	}


	companion object {
		/**
		 * Fixed identifier for this operation, returned by operationId and not recomputed from the
		 * document.
		 */
		const val OPERATION_ID: String =
				"eb0643c71efdc120ecd37a9f61fc67b7c411e667ab8deda7905c3b6eb8584451"

		/**
		 * Minified once when the companion is initialised; each ${'$'} yields a literal dollar
		 * sign, so the document declares $subscriptionId and the other variables. Its selection
		 * set has to match the RESPONSE_FIELDS arrays, because the readers only look up the fields
		 * listed there.
		 */
		val QUERY_DOCUMENT: String = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify(
    "mutation RetrySubscriptionChargeMutation(${'$'}subscriptionId: UUID!, ${'$'}paymentGatewayCustomerId: String!, ${'$'}paymentGatewayPaymentMethodId: String!) {\n  retrySubscriptionCharge(subscriptionUuid: ${'$'}subscriptionId, paymentGatewayCustomerId: ${'$'}paymentGatewayCustomerId, paymentGatewayPaymentMethodId: ${'$'}paymentGatewayPaymentMethodId) {\n    __typename\n    ... on RetrySubscriptionChargeSuccess {\n      subscription {\n        __typename\n        charges {\n          __typename\n          edges {\n            __typename\n            node {\n              __typename\n              uuid\n              updated\n              incTaxTotal\n              successfulCharge\n            }\n          }\n        }\n        paymentStatus\n      }\n      paymentIntent {\n        __typename\n        status\n        clientSecret\n      }\n    }\n    ... on RetrySubscriptionChargeFailure {\n      message\n    }\n  }\n}"
  )

		/**
		 * Returned by name(), and matches the operation name declared in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: com.apollographql.apollo.api.OperationName = object :
				com.apollographql.apollo.api.OperationName {
			override fun name(): String = "RetrySubscriptionChargeMutation"
		}
	}
}
