/*
 * Converts the GraphQL "profileData" fragment on Profile between Apollo response readers and
 * writers and immutable Kotlin data classes. ProfileData's companion `invoke` reads the top-level
 * fields through the RESPONSE_FIELDS descriptors. It hands nested selections to the same pattern
 * in Company, Card, DefaultCard and the chain SiteProfiles, Edge, Node, Field, Field_ and
 * Attribute. Each of these types has its own private descriptor array, a reader-based `invoke`, a
 * `Mapper()` factory and a `marshaller()` that writes the value back with the same descriptors.
 * FRAGMENT_DEFINITION holds the query text whose selections and arguments those descriptors
 * mirror. Required fields are forced with `!!`, so a missing required value aborts parsing with an
 * exception rather than producing a partial object.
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
 * Non-null property types mark fields the schema treats as required, and nullable ones mark
 * optional fields. `__typename` has a default, but `invoke` always passes the value read from the
 * response.
 */
data class ProfileData(
	val __typename: String = "Profile",
	val uuid: String,
	val referenceId: String,
	val avatar: String?,
	val company: Company?,
	val displayName: String,
	val email: String,
	val unverifiedEmail: String?,
	val emailVerified: Boolean,
	val firstName: String?,
	val lastName: String?,
	val jobTitle: String?,
	val mobileNumber: String?,
	val paymentGatewayCustomerId: String?,
	val cards: List<Card>,
	val defaultCard: DefaultCard?,
	val siteProfiles: SiteProfiles
) : GraphqlFragment {
	/**
	 * Each write uses the descriptor at the same index the companion `invoke` reads from. When a
	 * property is added or moved, both the array and these two methods must change together. A
	 * null nested object is written with a null marshaller, for example when `company` is absent.
	 */
	override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
		writer.writeString(RESPONSE_FIELDS[0], __typename)
		// `uuid` is a custom scalar (CustomType.UUID) stored as a String. The descriptor must be
		// cast to CustomTypeField to reach `writeCustom`. The cast throws ClassCastException if
		// the entry at that index is not built with `forCustomType`.
		writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
		writer.writeString(RESPONSE_FIELDS[2], referenceId)
		// The descriptor at index 3 carries the `input` argument, so the written value belongs to
		// the 80 by 80 avatar selection in the definition text.
		writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, avatar)
		writer.writeObject(RESPONSE_FIELDS[4], company?.marshaller())
		writer.writeString(RESPONSE_FIELDS[5], displayName)
		writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, email)
		writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, unverifiedEmail)
		writer.writeBoolean(RESPONSE_FIELDS[8], emailVerified)
		writer.writeString(RESPONSE_FIELDS[9], firstName)
		writer.writeString(RESPONSE_FIELDS[10], lastName)
		writer.writeString(RESPONSE_FIELDS[11], jobTitle)
		writer.writeString(RESPONSE_FIELDS[12], mobileNumber)
		writer.writeString(RESPONSE_FIELDS[13], paymentGatewayCustomerId)
		// The list lambda receives a nullable list and writes each Card through its own
		// marshaller. An empty `cards` list writes a list with no items.
		writer.writeList(RESPONSE_FIELDS[14], cards) { value, listItemWriter ->
			value?.forEach { value ->
				listItemWriter.writeObject(value.marshaller())
			}
		}
		writer.writeObject(RESPONSE_FIELDS[15], defaultCard?.marshaller())
		// `siteProfiles` is non-null, so its marshaller is called directly, with no null branch.
		writer.writeObject(RESPONSE_FIELDS[16], siteProfiles.marshaller())
	}

	/**
	 * Behaves the same as the lambda passed for `cards` in `marshaller`: a null list writes
	 * nothing, and otherwise every card is written in order.
	 */
	object CardsWriter : Function2<List<Card>?, ResponseWriter.ListItemWriter, Unit> {
		override fun invoke(list: List<Card>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
			list?.forEach { listItemWriter.writeObject(it.marshaller()) }
		}
	}

	companion object {
		/**
		 * Array position is the contract shared by `marshaller` and `invoke`. The fourth argument
		 * of each factory is the optional flag, and it is true exactly where the property type is
		 * nullable. Argument maps reproduce the arguments in FRAGMENT_DEFINITION: index 3 gives
		 * {input: {width: "80", height: "80"}} and index 16 gives {page: {first: "1"}, filters:
		 * {current: "true"}}.
		 */
		private val RESPONSE_FIELDS = arrayOf(
			ResponseField.forString(
				"__typename", "__typename", null, false, null
			),
			ResponseField.forCustomType(
				"uuid", "uuid", null, false, CustomType.UUID, null
			),
			ResponseField.forString(
				"referenceId", "referenceId", null, false, null
			),
			ResponseField.forCustomType(
				"avatar", "avatar", mapOf(
					"input" to mapOf(
						"width" to "80", "height" to "80"

					)
				), true, CustomType.URI, null
			),
			ResponseField.forObject(
				"company", "company", null, true, null
			),
			ResponseField.forString(
				"displayName", "displayName", null, false, null
			),
			ResponseField.forCustomType(
				"email", "email", null, false, CustomType.EMAIL, null
			),
			ResponseField.forCustomType(
				"unverifiedEmail", "unverifiedEmail", null, true, CustomType.EMAIL, null
			),
			ResponseField.forBoolean(
				"emailVerified", "emailVerified", null, false, null
			),
			ResponseField.forString(
				"firstName", "firstName", null, true, null
			),
			ResponseField.forString(
				"lastName", "lastName", null, true, null
			),
			ResponseField.forString(
				"jobTitle", "jobTitle", null, true, null
			),
			ResponseField.forString(
				"mobileNumber", "mobileNumber", null, true, null
			),
			ResponseField.forString(
				"paymentGatewayCustomerId", "paymentGatewayCustomerId", null, true, null
			),
			ResponseField.forList(
				"cards", "cards", null, false, null
			),
			ResponseField.forObject(
				"defaultCard", "defaultCard", null, true, null
			),
			ResponseField.forObject(
				"siteProfiles", "siteProfiles", mapOf("page" to mapOf(
					"first" to "1"
				), "filters" to mapOf(
					"current" to "true"
				)), false, null
			)
		)

		/**
		 * `cards` spreads `...cardData`. By GraphQL rules, any document that includes this
		 * fragment must also include the cardData fragment definition. The `siteProfiles`
		 * arguments here must stay in step with the argument map at index 16.
		 */
		val FRAGMENT_DEFINITION: String =
            "fragment profileData on Profile {\n" +
                    "  __typename\n" +
                    "  uuid\n" +
                    "  referenceId\n" +
                    "  avatar(input: {width: 80, height: 80})\n" +
                    "  company {\n" +
                    "    __typename\n" +
                    "    name\n" +
                    "  }\n" +
                    "  displayName\n" +
                    "  email\n" +
                    "  unverifiedEmail\n" +
                    "  emailVerified\n" +
                    "  firstName\n" +
                    "  lastName\n" +
                    "  jobTitle\n" +
                    "  mobileNumber\n" +
                    "  paymentGatewayCustomerId\n" +
                    "  cards {\n" +
                    "    __typename\n" +
                    "    ...cardData\n" +
                    "  }\n" +
                    "  defaultCard {\n" +
                    "    __typename\n" +
                    "    uuid\n" +
                    "  }\n" +
                    "  siteProfiles(page: {first: 1}, filters: {current: true}) {\n" +
                    "    __typename\n" +
                    "    edges {\n" +
                    "      __typename\n" +
                    "      node {\n" +
                    "        __typename\n" +
                    "        subscribedToEmails\n" +
                    "        subscribedToNotifications\n" +
                    "        fields {\n" +
                    "          __typename\n" +
                    "          field {\n" +
                    "            __typename\n" +
                    "            key\n" +
                    "            title\n" +
                    "          }\n" +
                    "          value\n" +
                    "        }\n" +
                    "        attributes {\n" +
                    "          __typename\n" +
                    "          uuid\n" +
                    "          name\n" +
                    "        }\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"

		/**
		 * Reads every field in descriptor order. `!!` on required fields throws
		 * NullPointerException when the response lacks them, while optional fields stay null. Only
		 * after all reads succeed is the ProfileData constructed.
		 */
		operator fun invoke(reader: ResponseReader): ProfileData = reader.run {
			val __typename = readString(RESPONSE_FIELDS[0])!!
			// The UUID custom scalar is read as a String, so it only succeeds if the scalar
			// adapter for UUID yields a String.
			val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
			val referenceId = readString(RESPONSE_FIELDS[2])!!
			val avatar = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
			val company = readObject<Company>(RESPONSE_FIELDS[4]) { reader ->
				Company(reader)
			}
			val displayName = readString(RESPONSE_FIELDS[5])!!
			val email = readCustomType<String>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!
			val unverifiedEmail = readCustomType<String>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)
			// `readBoolean` returns a nullable Boolean, and `!!` turns a missing `emailVerified`
			// into an exception instead of a default of false.
			val emailVerified = readBoolean(RESPONSE_FIELDS[8])!!
			val firstName = readString(RESPONSE_FIELDS[9])
			val lastName = readString(RESPONSE_FIELDS[10])
			val jobTitle = readString(RESPONSE_FIELDS[11])
			val mobileNumber = readString(RESPONSE_FIELDS[12])
			val paymentGatewayCustomerId = readString(RESPONSE_FIELDS[13])
			// `readList` yields a nullable list of nullable Cards. The outer `!!` rejects a
			// missing list, and `map { it!! }` rejects any null element. For example, [card, null]
			// throws, while an empty list becomes an empty List<Card>.
			val cards = readList<Card>(RESPONSE_FIELDS[14]) { reader ->
				reader.readObject<Card> { reader ->
					Card(reader)
				}
			}!!.map { it!! }
			// A null `defaultCard` in the response is kept as null; `defaultCard` is not checked
			// against the `cards` list.
			val defaultCard = readObject<DefaultCard>(RESPONSE_FIELDS[15]) { reader ->
				DefaultCard(reader)
			}
			// `siteProfiles` is required, so a null object here fails the whole profile parse.
			val siteProfiles = readObject<SiteProfiles>(RESPONSE_FIELDS[16]) { reader ->
				SiteProfiles(reader)
			}!!
			ProfileData(
				__typename = __typename,
				uuid = uuid,
				referenceId = referenceId,
				avatar = avatar,
				company = company,
				displayName = displayName,
				email = email,
				unverifiedEmail = unverifiedEmail,
				emailVerified = emailVerified,
				firstName = firstName,
				lastName = lastName,
				jobTitle = jobTitle,
				mobileNumber = mobileNumber,
				paymentGatewayCustomerId = paymentGatewayCustomerId,
				cards = cards,
				defaultCard = defaultCard,
				siteProfiles = siteProfiles
			)
		}

		/**
		 * Wraps the companion `invoke` as a ResponseFieldMapper for code that takes a mapper
		 * rather than calling `invoke` with a reader.
		 */
		fun Mapper(): ResponseFieldMapper<ProfileData> = ResponseFieldMapper { reader ->
			ProfileData(reader)
		}
	}

	/**
	 * Holds the `company` selection: only `__typename` and `name`, both required.
	 */
	data class Company(
		val __typename: String = "Company",
		val name: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], name)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forString(
					"name", "name", null, false, null
				)
			)

			/**
			 * Reads both fields with `!!`, so a company object without a name throws instead of
			 * yielding a Company.
			 */
			operator fun invoke(reader: ResponseReader): Company = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val name = readString(RESPONSE_FIELDS[1])!!
				Company(
					__typename = __typename,
					name = name
				)
			}

			fun Mapper(): ResponseFieldMapper<Company> = ResponseFieldMapper { reader ->
				Company(reader)
			}
		}
	}

	/**
	 * Only `__typename` is read at this level. The card's own fields come from the `cardData`
	 * fragment held in `fragments`.
	 */
	data class Card(
		val __typename: String = "Card",
		val fragments: Fragments
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// The fragment's marshaller writes into the same writer, not into a nested object.
			// This places the cardData fields beside `__typename` at the card's level, which is
			// where a fragment spread puts them.
			fragments.marshaller().marshal(writer)
		}

		companion object {
			/**
			 * `invoke` reads only index 0 of this array.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				)
			)

			operator fun invoke(reader: ResponseReader): Card = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				// Fragments is read from the same reader rather than a child reader, because
				// spread fields sit on the card object itself.
				val fragments = Fragments(reader)
				Card(
					__typename = __typename,
					fragments = fragments
				)
			}

			fun Mapper(): ResponseFieldMapper<Card> = ResponseFieldMapper { reader ->
				Card(reader)
			}
		}

		/**
		 * Groups the fragment views of a Card; cardData is the only one here.
		 */
		data class Fragments(
			val cardData: CardData
		) {
			/**
			 * `writeFragment` merges cardData's fields into the surrounding card object, mirroring
			 * how `invoke` reads them.
			 */
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
				writer.writeFragment(cardData.marshaller())
			}

			companion object {
				private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forFragment(
						"__typename", "__typename", null
					)
				)

				/**
				 * `readFragment` uses the `forFragment` descriptor to build a CardData from the
				 * current reader. The `!!` makes a null result fail the card parse.
				 */
				operator fun invoke(reader: ResponseReader): Fragments = reader.run {
					val cardData = readFragment<CardData>(RESPONSE_FIELDS[0]) { reader ->
						CardData(reader)
					}!!
					Fragments(
						cardData = cardData
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
					Fragments(reader)
				}
			}
		}
	}

	/**
	 * Holds only the `__typename` and UUID of the default card, separate from the full `cards`
	 * list.
	 */
	data class DefaultCard(
		val __typename: String = "Card",
		val uuid: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forCustomType(
					"uuid", "uuid", null, false, CustomType.UUID, null
				)
			)

			operator fun invoke(reader: ResponseReader): DefaultCard = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				DefaultCard(
					__typename = __typename,
					uuid = uuid
				)
			}

			fun Mapper(): ResponseFieldMapper<DefaultCard> = ResponseFieldMapper { reader ->
				DefaultCard(reader)
			}
		}
	}

	/**
	 * Holds the inner `field` object of a ProfileFieldValue. `key` is the ID custom scalar kept as
	 * a String, and `title` is required.
	 */
	data class Field_(
		val __typename: String = "ProfileField",
		val key: String,
		val title: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, key)
			writer.writeString(RESPONSE_FIELDS[2], title)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forCustomType(
					"key", "key", null, false, CustomType.ID, null
				),
				ResponseField.forString(
					"title", "title", null, false, null
				)
			)

			/**
			 * All three reads are forced, so any missing key or title fails parsing of the
			 * enclosing Field.
			 */
			operator fun invoke(reader: ResponseReader): Field_ = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val key = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val title = readString(RESPONSE_FIELDS[2])!!
				Field_(
					__typename = __typename,
					key = key,
					title = title
				)
			}

			fun Mapper(): ResponseFieldMapper<Field_> = ResponseFieldMapper { reader ->
				Field_(reader)
			}
		}
	}

	/**
	 * Pairs a Field_ definition with its String value. The property `field_` maps to the response
	 * key "field" at index 1.
	 */
	data class Field(
		val __typename: String = "ProfileFieldValue",
		val field_: Field_,
		val value: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// `field_` is non-null, so its marshaller is passed directly to `writeObject`.
			writer.writeObject(RESPONSE_FIELDS[1], field_.marshaller())
			writer.writeString(RESPONSE_FIELDS[2], value)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forObject(
					"field", "field", null, false, null
				),
				ResponseField.forString(
					"value", "value", null, false, null
				)
			)

			/**
			 * Reads the nested `field` object through Field_'s `invoke`. Both it and `value` are
			 * required.
			 */
			operator fun invoke(reader: ResponseReader): Field = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val field_ = readObject<Field_>(RESPONSE_FIELDS[1]) { reader ->
					Field_(reader)
				}!!
				val value = readString(RESPONSE_FIELDS[2])!!
				Field(
					__typename = __typename,
					field_ = field_,
					value = value
				)
			}

			fun Mapper(): ResponseFieldMapper<Field> = ResponseFieldMapper { reader ->
				Field(reader)
			}
		}
	}

	/**
	 * Holds one site attribute, identified by a UUID custom scalar and a required name.
	 */
	data class Attribute(
		val __typename: String = "SiteAttribute",
		val uuid: String,
		val name: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
			writer.writeString(RESPONSE_FIELDS[2], name)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forCustomType(
					"uuid", "uuid", null, false, CustomType.UUID, null
				),
				ResponseField.forString(
					"name", "name", null, false, null
				)
			)

			/**
			 * Each field is forced with `!!`, so an attribute missing its UUID or name throws.
			 */
			operator fun invoke(reader: ResponseReader): Attribute = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val uuid = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val name = readString(RESPONSE_FIELDS[2])!!
				Attribute(
					__typename = __typename,
					uuid = uuid,
					name = name
				)
			}

			fun Mapper(): ResponseFieldMapper<Attribute> = ResponseFieldMapper { reader ->
				Attribute(reader)
			}
		}
	}

	/**
	 * `fields` is a required list, while `attributes` may be null as a whole. Elements of either
	 * list are never null after parsing.
	 */
	data class Node(
		val __typename: String = "SiteProfile",
		val subscribedToEmails: Boolean,
		val subscribedToNotifications: Boolean,
		val fields: List<Field>,
		val attributes: List<Attribute>?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeBoolean(RESPONSE_FIELDS[1], subscribedToEmails)
			writer.writeBoolean(RESPONSE_FIELDS[2], subscribedToNotifications)
			writer.writeList(RESPONSE_FIELDS[3], fields) { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())
				}
			}
			// A null `attributes` list is passed through to `writeList`, and the lambda's
			// `value?.forEach` then writes no items.
			writer.writeList(RESPONSE_FIELDS[4], attributes) { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forBoolean(
					"subscribedToEmails", "subscribedToEmails", null, false, null
				),
				ResponseField.forBoolean(
					"subscribedToNotifications", "subscribedToNotifications", null, false, null
				),
				ResponseField.forList(
					"fields", "fields", null, false, null
				),
				ResponseField.forList(
					"attributes", "attributes", null, true, null
				)
			)

			/**
			 * Both subscription flags are required Booleans, so a missing flag throws rather than
			 * defaulting to false.
			 */
			operator fun invoke(reader: ResponseReader): Node = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val subscribedToEmails = readBoolean(RESPONSE_FIELDS[1])!!
				val subscribedToNotifications = readBoolean(RESPONSE_FIELDS[2])!!
				val fields = readList<Field>(RESPONSE_FIELDS[3]) { reader ->
					reader.readObject<Field> { reader ->
						Field(reader)
					}
				}!!.map { it!! }
				// `?.map` keeps an absent `attributes` list as null. A present list containing a
				// null element still throws, through `it!!`.
				val attributes = readList<Attribute>(RESPONSE_FIELDS[4]) { reader ->
					reader.readObject<Attribute> { reader ->
						Attribute(reader)
					}
				}?.map { it!! }
				Node(
					__typename = __typename,
					subscribedToEmails = subscribedToEmails,
					subscribedToNotifications = subscribedToNotifications,
					fields = fields,
					attributes = attributes
				)
			}

			fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader ->
				Node(reader)
			}
		}
	}

	/**
	 * Holds one connection edge. `node` is nullable, so an edge may exist with no SiteProfile.
	 */
	data class Edge(
		val __typename: String = "ProfileSiteProfileEdge",
		val node: Node?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forObject(
					"node", "node", null, true, null
				)
			)

			operator fun invoke(reader: ResponseReader): Edge = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				// Unlike other nested objects, `node` is not forced, so a null node yields an Edge
				// with node = null.
				val node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
					Node(reader)
				}
				Edge(
					__typename = __typename,
					node = node
				)
			}

			fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { reader ->
				Edge(reader)
			}
		}
	}

	/**
	 * Holds the `siteProfiles` connection. `edges` is required, and each of its elements must be
	 * non-null.
	 */
	data class SiteProfiles(
		val __typename: String = "ProfileSiteProfileConnection",
		val edges: List<Edge>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// Edges are written in list order, each through Edge's marshaller, which in turn
			// writes its node or null.
			writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())
				}
			}
		}

		/**
		 * Behaves the same as the lambda passed for `edges` in `marshaller`: a null list writes
		 * nothing, and otherwise each edge is written in order.
		 */
		object EdgesWriter : Function2<List<Edge>?, ResponseWriter.ListItemWriter, Unit> {
			override fun invoke(list: List<Edge>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
				list?.forEach { listItemWriter.writeObject(it.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
					"__typename", "__typename", null, false, null
				),
				ResponseField.forList(
					"edges", "edges", null, false, null
				)
			)

			operator fun invoke(reader: ResponseReader): SiteProfiles = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				// As with `cards`, a missing `edges` list or any null edge throws. An empty list
				// is kept as empty.
				val edges = readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
					reader.readObject<Edge> { reader ->
						Edge(reader)
					}
				}!!.map { it!! }
				SiteProfiles(
					__typename = __typename,
					edges = edges
				)
			}

			fun Mapper(): ResponseFieldMapper<SiteProfiles> = ResponseFieldMapper { reader ->
				SiteProfiles(reader)
			}

			/**
			 * Reads one list item as an Edge by delegating to Edge's companion `invoke`, the same
			 * step the lambda in SiteProfiles' `invoke` performs per item.
			 */
			object EdgeReader : Function1<ResponseReader.ListItemReader, ProfileData.Edge> {
				override fun invoke(reader: ResponseReader.ListItemReader): ProfileData.Edge
					= reader.readObject<ProfileData.Edge> { ProfileData.Edge(it) }
			}
		}
	}
}
