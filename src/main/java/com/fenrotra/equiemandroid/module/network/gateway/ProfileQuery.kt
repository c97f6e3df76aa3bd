/*
 * Defines a query with no variables that fetches the viewer's current destination, portal
 * destinations, integrations and profile, together with a payment gateway public key, and turns
 * the JSON answer into nested immutable Kotlin objects. ProfileQuery gives Apollo the query text,
 * id and name, builds request bodies, and passes parsing to SimpleOperationResponseParser, which
 * drives Data's mapper down the tree. Each nested class pairs a private RESPONSE_FIELDS array with
 * an invoke that reads fields by index through a ResponseReader and a marshaller that writes them
 * back by the same indices, so array, constructor, reader and writer must change together. Fields
 * declared non-optional are forced with !!, so one missing value throws during the parse. Profile
 * and Destination1 take their contents from the ProfileData and DestinationData fragments, reading
 * from the same reader as their parent.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DestinationData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProfileData
import com.fenrotra.equiemandroid.module.network.gateway.type.AccessControlSystem
import com.fenrotra.equiemandroid.module.network.gateway.type.CustomType
import com.fenrotra.equiemandroid.module.network.gateway.type.RegistrationType
import com.fenrotra.equiemandroid.module.network.gateway.type.UIWidgetType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds no state of its own: every value it hands out comes from the companion object, so two
 * instances build identical request bodies and parse identical responses.
 */
class ProfileQuery : Query<ProfileQuery.Data, ProfileQuery.Data, Operation.Variables> {
    /**
     * Returns the fixed OPERATION_ID string. Apollo uses it to identify the operation, for example
     * when composeRequestBody is asked for automatic persisted queries.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Returns the text minified once when the companion loads, so each call hands back the same
     * string and no minifying work repeats per request.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The parsed data type and the type handed to callers are both Data, so there is nothing to
     * wrap and the input, null included, is returned as it is.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The query declares no variables; every argument is a literal written into QUERY_DOCUMENT, so
     * each request asks for the same selection and carries no variable values.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * All four parse overloads end here. The parser reads JSON from the source and builds Data
     * through responseFieldMapper; the adapters given here decide how custom scalars such as
     * CustomType.UUID are turned into Kotlin values.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer so the ByteString path reuses the streaming parser
     * above; the buffer lives only for this call.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT, so custom scalars are converted by Apollo's defaults rather
     * than by adapters the caller registered.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Byte form of the default-adapter parse: wraps the bytes in a Buffer through the overload at
     * 38 and then reaches the parser at 35.
     */
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Builds a body that always includes the full query text and never uses persisted-query mode;
     * only the scalar adapters are left to the caller.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
                                                )

    /**
     * Same body as the overload at 45 but with ScalarTypeAdapters.DEFAULT, for callers that
     * register no adapters of their own.
     */
    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
                                                )

    /**
     * The only overload that lets the caller choose both flags; with autoPersistQueries true and
     * withQueryDocument false the body leaves out the text and leans on the operation id.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean,
                                    withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = autoPersistQueries,
                    withQueryDocument = withQueryDocument,
                    scalarTypeAdapters = scalarTypeAdapters
                                                )

    /**
     * Returns the shared OPERATION_NAME whose name() is "ProfileQuery", the same name the document
     * gives its query.
     */
    override fun name(): OperationName = OPERATION_NAME

    /**
     * Root entry point for parsing: the parser calls this with a reader placed on the response's
     * data object, and Data.invoke reads viewer and then paymentGatewayPublicKey from it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(reader = it)
    }

    /**
     * Root of the result. Both properties are non-null, so a response missing either one fails
     * inside Data.invoke instead of yielding a partial Data.
     */
    data class Data(
            val viewer: Viewer,
            val paymentGatewayPublicKey: String
    ) : Operation.Data {
        /**
         * Writes the root back out in RESPONSE_FIELDS order; viewer is written as a nested object
         * by its own marshaller, which in turn recurses through every child class.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], viewer.marshaller())
            writer.writeString(RESPONSE_FIELDS[1], paymentGatewayPublicKey)
        }

        companion object {
            /**
             * Each entry gives response name, field name, arguments, the optional flag and
             * conditions. Both flags are false, which is why invoke forces each read with !!.
             * Index 0 is viewer and 1 is paymentGatewayPublicKey; invoke and marshaller both rely
             * on these positions.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("viewer", "viewer", null, false, null),
                    ResponseField.forString("paymentGatewayPublicKey", "paymentGatewayPublicKey", null, false, null)
                                                 )

            /**
             * Reads viewer as a nested object and the key as a string; a null from either read
             * becomes a NullPointerException through !!, and that ends the parse of the whole
             * response.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                    viewer = reader.readObject(RESPONSE_FIELDS[0]) {
                        // The lambda receives a reader scoped to the viewer JSON object, so
                        // Viewer.invoke sees only the viewer's own fields.
                        Viewer.invoke(it)
                    }!!,
                    paymentGatewayPublicKey = reader.readString(RESPONSE_FIELDS[1])!!
                                                               )

            /**
             * Gives the same result as invoke, wrapped as a ResponseFieldMapper for code that
             * expects a mapper object; responseFieldMapper at 73 does the same job for the root.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Data> = ResponseFieldMapper.invoke {
                Data.invoke(
                        reader = it
                           )
            }
        }
    }

    /**
     * The __typename default of "User" only applies when code builds a Viewer directly; parsing
     * always passes the server's value. Only integrations is required here; the other four
     * children may be null.
     */
    data class Viewer(
            val __typename: String = "User",
            val currentDestination: CurrentDestination?,
            val destinationsV2: DestinationsV2?,
            val integrations: Integrations1,
            val integrationsV2: IntegrationsV2?,
            val profile: Profile?
    ) {
        /**
         * Nullable children are passed through ?. so a null child hands null to writeObject under
         * its name; integrations is written unconditionally because it can never be null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], currentDestination?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], destinationsV2?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], integrations.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], integrationsV2?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[5], profile?.marshaller())
        }

        companion object {
            /**
             * The destinationsV2 argument map mirrors the literal first: 1000, type: PORTAL
             * arguments in QUERY_DOCUMENT. The map and the text are separate copies, so editing
             * one means editing the other. Only integrations has the optional flag false, matching
             * the single !! in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("currentDestination", "currentDestination", null, true, null),
                    ResponseField.forObject("destinationsV2", "destinationsV2", mapOf<String, Any>("first" to "1000", "type" to "PORTAL"), true, null),
                    ResponseField.forObject("integrations", "integrations", null, false, null),
                    ResponseField.forObject("integrationsV2", "integrationsV2", null, true, null),
                    ResponseField.forObject("profile", "profile", null, true, null)
                                                 )

            /**
             * Reads the six fields by index. Only integrations is forced with !!, so a response
             * where currentDestination, destinationsV2, integrationsV2 or profile is null still
             * parses and leaves those properties null.
             */
            operator fun invoke(reader: ResponseReader): Viewer = Viewer(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    currentDestination = reader.readObject(RESPONSE_FIELDS[1]) {
                        // Builds CurrentDestination from a reader scoped to that object; inside it
                        // every field is required, so a present but incomplete current destination
                        // still fails the parse.
                        CurrentDestination.invoke(it)
                    },
                    destinationsV2 = reader.readObject(RESPONSE_FIELDS[2]) {
                        // Reaches DestinationsV2 only when the connection is non-null; its edge
                        // list is then required.
                        DestinationsV2.invoke(it)
                    },
                    integrations = reader.readObject(RESPONSE_FIELDS[3]) {
                        // Integrations1 is the viewer-level type, kept apart from the
                        // destination-level Integrations class because both fields are named
                        // integrations but have different shapes.
                        Integrations1.invoke(it)
                    }!!,
                    integrationsV2 = reader.readObject(RESPONSE_FIELDS[4]) {
                        // IntegrationsV2 is built only when present; its openpath child may itself
                        // be null.
                        IntegrationsV2.invoke(it)
                    },
                    profile = reader.readObject(RESPONSE_FIELDS[5]) {
                        // Profile holds only __typename plus the fragment wrapper, so all profile
                        // data arrives through ProfileData.
                        Profile.invoke(it)
                    }
                        )

            /**
             * Mapper form of Viewer.invoke for callers that need a ResponseFieldMapper instead of
             * calling invoke directly.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Viewer> = ResponseFieldMapper.invoke {
                Viewer.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * Every property is required, so a current destination, when the server sends one, must carry
     * destination, permissions, status and registrationType together.
     */
    data class CurrentDestination(
            val __typename: String = "UserDestination",
            val destination: Destination,
            val permissions: Permissions,
            val status: Status,
            val registrationType: RegistrationType
    ) {
        /**
         * Writes the children in RESPONSE_FIELDS order; registrationType goes out as its rawValue
         * string, the same form invoke reads before converting it.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], destination.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], permissions.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], status.marshaller())
            // The enum is written as its rawValue string, the reverse of the safeValueOf step in
            // invoke.
            writer.writeString(RESPONSE_FIELDS[4], registrationType.rawValue)
        }

        companion object {
            /**
             * registrationType is declared with forEnum, yet the reader still fetches it as a
             * plain string; the conversion to RegistrationType happens in Kotlin inside invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("destination", "destination", null, false, null),
                    ResponseField.forObject("permissions", "permissions", null, false, null),
                    ResponseField.forObject("status", "status", null, false, null),
                    ResponseField.forEnum("registrationType", "registrationType", null, false, null)
                                                 )

            /**
             * Reads the four required children and the enum; each read is forced with !!, so a
             * single missing field fails the whole parse.
             */
            operator fun invoke(reader: ResponseReader): CurrentDestination = CurrentDestination(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    destination = reader.readObject(RESPONSE_FIELDS[1]) {
                        // Destination here is the directly selected shape with widgets, settings
                        // and tax region, not the fragment-based Destination1 used under
                        // destinationsV2.
                        Destination.invoke(it)
                    }!!,
                    permissions = reader.readObject(RESPONSE_FIELDS[2]) {
                        Permissions.invoke(it)
                    }!!,
                    status = reader.readObject(RESPONSE_FIELDS[3]) {
                        Status.invoke(it)
                    }!!,
                    registrationType = reader.readString(RESPONSE_FIELDS[4])!!.let {
                        // The string has already been forced non-null; what safeValueOf returns
                        // for a value that is not a known constant is decided inside
                        // RegistrationType.
                        RegistrationType.safeValueOf(it)
                    }
                        )

            /**
             * Mapper form of CurrentDestination.invoke; it returns the same object as calling
             * invoke with the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.CurrentDestination> =
                    ResponseFieldMapper.invoke {
                        CurrentDestination.invoke(
                                reader = it
                        )
                    }
        }
    }

    /**
     * The current destination's own data, selected field by field. uuid arrives through the UUID
     * custom scalar but is kept as a String. accessControls and homeUIWidgetsV2 are required lists
     * whose items are non-null.
     */
    data class Destination(
            val __typename: String = "Destination",
            val uuid: String,
            val accessControls: List<AccessControlSystem>,
            val homeUIWidgetsV2: List<HomeUIWidgetsV2>,
            val integrations: Integrations?,
            val settings: Settings,
            val taxRegion: TaxRegion?
    ) {
        /**
         * The casts are needed because RESPONSE_FIELDS is typed Array<ResponseField> while
         * writeCustom takes a CustomTypeField; forCustomType built index 1 as that subtype, so the
         * cast holds.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            // Each access control is written as its rawValue string, mirroring the safeValueOf
            // read, and list order is kept.
            writer.writeList(RESPONSE_FIELDS[2], accessControls) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeString(it.rawValue)
                }
            }
            // Each widget is written as a nested object through its own marshaller, in list order.
            writer.writeList(RESPONSE_FIELDS[3], homeUIWidgetsV2) { value, listItemWriter ->
                value?.forEach { homeUIWidgetsV2 ->
                    listItemWriter.writeObject(homeUIWidgetsV2.marshaller())
                }
            }
            writer.writeObject(RESPONSE_FIELDS[4], integrations?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[5], settings.marshaller())
            writer.writeObject(RESPONSE_FIELDS[6], taxRegion?.marshaller())
        }

        companion object {
            /**
             * The homeUIWidgetsV2 argument map mirrors the document's platform: MOBILE, enabled:
             * true and the ten-entry widgetTypes list; the two copies are separate and have to
             * match by hand. uuid is declared through forCustomType with CustomType.UUID so it
             * passes through the scalar adapters.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forList("accessControls", "accessControls", null, false, null),
                    ResponseField.forList("homeUIWidgetsV2", "homeUIWidgetsV2", mapOf<String, Any>("platform" to "MOBILE", "enabled" to "true", "widgetTypes" to listOf("CURATED", "DISCOUNT", "EVENTS", "FEATURED", "FORME", "NEWS", "POPULAR", "REORDER", "QUICKLINKS", "TRENDING")), false, null),
                    ResponseField.forObject("integrations", "integrations", null, true, null),
                    ResponseField.forObject("settings", "settings", null, false, null),
                    ResponseField.forObject("taxRegion", "taxRegion", null, true, null)
                                                 )

            /**
             * Both lists use !! for a missing list and map { it!! } to turn List<T?> into List<T>,
             * throwing on any null item. An empty JSON array is accepted and gives an empty list;
             * a null list fails.
             */
            operator fun invoke(reader: ResponseReader): Destination = Destination(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    accessControls = reader.readList(RESPONSE_FIELDS[2]) {
                        // Each list item is read as a string and converted one by one, so the
                        // result keeps the server's order.
                        AccessControlSystem.safeValueOf(it.readString())
                    }!!.map { it!! },
                    homeUIWidgetsV2 = reader.readList(RESPONSE_FIELDS[3]) {
                        // Each array element is opened as its own object reader, and
                        // HomeUIWidgetsV2.invoke builds one widget from it.
                        it.readObject { widgetReader ->
                            HomeUIWidgetsV2.invoke(widgetReader)
                        }
                    }!!.map { it!! },
                    integrations = reader.readObject(RESPONSE_FIELDS[4]) {
                        // The destination-level integrations object may be null, but when it is
                        // present its openpath child is required.
                        Integrations.invoke(it)
                    },
                    settings = reader.readObject(RESPONSE_FIELDS[5]) {
                        // settings is required and its store child is required too, so a
                        // destination without store settings fails the parse.
                        Settings.invoke(it)
                    }!!,
                    taxRegion = reader.readObject(RESPONSE_FIELDS[6]) {
                        // taxRegion may be null; when it is present its currency is required.
                        TaxRegion.invoke(it)
                    }
                        )

            /**
             * Mapper form of Destination.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Destination> =
                    ResponseFieldMapper.invoke {
                        Destination.invoke(
                                reader = it
                        )
                    }
        }
    }

    /**
     * One home-screen widget from the filtered homeUIWidgetsV2 list. All five fields are required,
     * and type is held as UIWidgetType rather than a string.
     */
    data class HomeUIWidgetsV2(
            val __typename: String = "UIWidget",
            val uuid: String,
            val name: String,
            val type: UIWidgetType,
            val metricName: String
    ) {
        /**
         * Writes uuid through the custom-scalar path, just as invoke reads it, and type as its
         * rawValue string.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, uuid)
            writer.writeString(RESPONSE_FIELDS[2], name)
            writer.writeString(RESPONSE_FIELDS[3], type.rawValue)
            writer.writeString(RESPONSE_FIELDS[4], metricName)
        }

        companion object {
            /**
             * type is declared with forEnum but read as a string; uuid goes through forCustomType
             * so the UUID scalar adapter takes part.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("uuid", "uuid", null, false, CustomType.UUID, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forEnum("type", "type", null, false, null),
                    ResponseField.forString("metricName", "metricName", null, false, null)
                                                 )

            /**
             * Every field is forced with !!, so one widget lacking name or metricName throws, and
             * the enclosing Destination parse fails with it.
             */
            operator fun invoke(reader: ResponseReader): HomeUIWidgetsV2 = HomeUIWidgetsV2(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    uuid = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name = reader.readString(RESPONSE_FIELDS[2])!!,
                    type = reader.readString(RESPONSE_FIELDS[3])!!.let {
                        // Converts the forced-non-null string; the result for an unknown widget
                        // type is decided inside UIWidgetType.safeValueOf.
                        UIWidgetType.safeValueOf(it)
                    },
                    metricName = reader.readString(RESPONSE_FIELDS[4])!!
                        )

            /**
             * Mapper form of HomeUIWidgetsV2.invoke; it returns the same object as calling invoke
             * with the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.HomeUIWidgetsV2> =
                    ResponseFieldMapper.invoke {
                        HomeUIWidgetsV2.invoke(
                                reader = it
                        )
                    }
        }
    }

    /**
     * Viewer-level integrations in the V2 shape. Its only child, openpath, may be null; when
     * present it is an Openpath1 with opal and userId, not the destination-level Openpath that
     * carries just enabled.
     */
    data class IntegrationsV2(
            val __typename: String = "UserIntegrationsV2",
            val openpath: Openpath1?
    ) {
        /**
         * Writes __typename and then openpath, passing null to writeObject when there is no
         * openpath.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], openpath?.marshaller())
        }

        companion object {
            /**
             * openpath has the optional flag true, which is why invoke reads it without !!.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("openpath", "openpath", null, true, null)
                                                 )

            /**
             * Reads __typename as required and openpath as optional, so an IntegrationsV2 with a
             * null openpath parses fine.
             */
            operator fun invoke(reader: ResponseReader): IntegrationsV2 = IntegrationsV2(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    openpath = reader.readObject(RESPONSE_FIELDS[1]) {
                        Openpath1.invoke(it)
                    }
                        )

            /**
             * Mapper form of IntegrationsV2.invoke; it returns the same object as calling invoke
             * with the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.IntegrationsV2> =
                    ResponseFieldMapper.invoke {
                        IntegrationsV2.invoke(
                                reader = it
                        )
                    }
        }
    }

    /**
     * Holds only the type name and the fragment wrapper; the selected profile fields live in
     * ProfileData, which matches the profileData fragment in the document.
     */
    data class Profile(
            val __typename: String = "Profile",
            val fragments: Fragments
    ) {
        /**
         * The fragment's fields are written into the same writer as __typename, flat inside the
         * profile object, matching how invoke reads them from the same reader.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
                                                 )

            /**
             * Hands the same reader, not a nested one, to Fragments.invoke, because the spread
             * fragment's fields sit beside __typename in the profile JSON object.
             */
            operator fun invoke(reader: ResponseReader): Profile = Profile(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                        )

            /**
             * Mapper form of Profile.invoke; it returns the same object as calling invoke with the
             * reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Profile> = ResponseFieldMapper.invoke {
                Profile.invoke(
                        reader = it
                )
            }
        }

        /**
         * Wraps the required ProfileData so Profile can grow more fragments without changing its
         * constructor.
         */
        data class Fragments(
                val profileData: ProfileData
        ) {
            /**
             * writeFragment lets ProfileData's marshaller write its fields directly into the
             * surrounding profile object.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(profileData.marshaller())
            }

            companion object {
                /**
                 * The fragment entry uses __typename as its name and has no conditions.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                                                     )

                /**
                 * readFragment gives ProfileData or null; !! turns null into a
                 * NullPointerException, so a profile whose fragment cannot be read fails the
                 * parse.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                        profileData = reader.readFragment(RESPONSE_FIELDS[0]) {
                            // ProfileData.invoke receives the reader passed down from
                            // Profile.invoke, so it reads its fields from the profile object
                            // itself.
                            ProfileData.invoke(it)
                        }!!
                            )

                /**
                 * Mapper form of Fragments.invoke; the full name ProfileQuery.Profile.Fragments
                 * keeps it apart from Destination1.Fragments.
                 */
                fun Mapper(): ResponseFieldMapper<ProfileQuery.Profile.Fragments> =
                        ResponseFieldMapper.invoke {
                            Fragments.invoke(
                                    reader = it
                            )
                        }
            }
        }
    }

    /**
     * The viewer-level integrations object, which is required. Its beltelor child is required too.
     */
    data class Integrations1(
            val __typename: String = "UserIntegrations",
            val beltelor: Beltelor
    ) {
        /**
         * beltelor can never be null here, so its marshaller is called directly with no ?. guard.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], beltelor.marshaller())
        }

        companion object {
            /**
             * beltelor has the optional flag false, which matches the !! in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("beltelor", "beltelor", null, false, null)
                                                 )

            /**
             * The !! on beltelor means a response without it fails the parse.
             */
            operator fun invoke(reader: ResponseReader): Integrations1 = Integrations1(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    beltelor = reader.readObject(RESPONSE_FIELDS[1]) {
                        // The lambda gets a reader scoped to the beltelor object; Beltelor.invoke
                        // reads credentials and enabled from it.
                        Beltelor.invoke(it)
                    }!!
                        )

            /**
             * Mapper form of Integrations1.invoke; it returns the same object as calling invoke
             * with the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Integrations1> = ResponseFieldMapper.invoke {
                Integrations1.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * credentials may be null, while enabled is always present. A Beltelor with enabled true can
     * still have no credentials.
     */
    data class Beltelor(
            val __typename: String = "BeltelorUserIntegration",
            val credentials: Credentials?,
            val enabled: Boolean
    ) {
        /**
         * credentials goes through ?. so an absent credentials object is written as null; enabled
         * is written as a plain Boolean.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], credentials?.marshaller())
            writer.writeBoolean(RESPONSE_FIELDS[2], enabled)
        }

        companion object {
            /**
             * The optional flags, true for credentials and false for enabled, match the nullable
             * and non-null Kotlin properties.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("credentials", "credentials", null, true, null),
                    ResponseField.forBoolean("enabled", "enabled", null, false, null)
                                                 )

            /**
             * readBoolean returns Boolean?; !! rejects a missing enabled, while a null credentials
             * object is kept as null.
             */
            operator fun invoke(reader: ResponseReader): Beltelor = Beltelor(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    credentials = reader.readObject(RESPONSE_FIELDS[1]) {
                        Credentials.invoke(it)
                    },
                    enabled = reader.readBoolean(RESPONSE_FIELDS[2])!!
                        )

            /**
             * Mapper form of Beltelor.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Beltelor> = ResponseFieldMapper.invoke {
                Beltelor.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * Both fields are required whenever the credentials object exists: id is an Int and
     * authenticationToken a String, with no conversion applied.
     */
    data class Credentials(
            val __typename: String = "BeltelorUser",
            val id: Int,
            val authenticationToken: String
    ) {
        /**
         * Writes id with writeInt and the token with writeString, the same types invoke reads.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], id)
            writer.writeString(RESPONSE_FIELDS[2], authenticationToken)
        }

        companion object {
            /**
             * Both fields have the optional flag false, matching the !! reads in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("id", "id", null, false, null),
                    ResponseField.forString("authenticationToken", "authenticationToken", null, false, null)
                                                 )

            /**
             * id and authenticationToken are each forced with !!, so credentials missing either
             * one throw instead of being dropped.
             */
            operator fun invoke(reader: ResponseReader): Credentials = Credentials(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readInt(RESPONSE_FIELDS[1])!!,
                    authenticationToken = reader.readString(RESPONSE_FIELDS[2])!!
                                                           )

            /**
             * Mapper form of Credentials.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Credentials> = ResponseFieldMapper.invoke {
                Credentials.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * The connection of portal destinations. edges is required and holds no null items, but each
     * edge's node may be null.
     */
    data class DestinationsV2(
            val __typename: String = "UserDestinationConnection",
            val edges: List<Edge>
    ) {
        /**
         * Writes each edge as a nested object through its own marshaller, keeping list order.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
                value?.forEach { edge ->
                    listItemWriter.writeObject(edge.marshaller())
                }
            }
        }

        companion object {
            /**
             * edges has no arguments of its own; the first and type arguments sit on
             * destinationsV2 in Viewer's field list.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("edges", "edges", null, false, null)
                                                 )

            /**
             * !! rejects a missing edges list and map { it!! } rejects null items; an empty edges
             * array gives an empty list.
             */
            operator fun invoke(reader: ResponseReader): DestinationsV2 = DestinationsV2(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    edges = reader.readList(RESPONSE_FIELDS[1]) {
                        // Opens each array element as its own object reader and builds one Edge
                        // from it.
                        it.readObject { edgeReader ->
                            Edge.invoke(edgeReader)
                        }
                    }!!.map { it!! }
                        )

            /**
             * Mapper form of DestinationsV2.invoke; it returns the same object as calling invoke
             * with the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.DestinationsV2> = ResponseFieldMapper.invoke {
                DestinationsV2.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * node is nullable, so code walking the edges has to handle an edge without a node.
     */
    data class Edge(
            val __typename: String = "UserDestinationEdge",
            val node: Node?
    ) {
        /**
         * A null node is passed to writeObject as null, mirroring the optional read in invoke.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
        }

        companion object {
            /**
             * node has the optional flag true, so a null node does not fail the parse.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("node", "node", null, true, null)
                                                 )

            /**
             * Reads __typename as required and node as optional.
             */
            operator fun invoke(reader: ResponseReader): Edge = Edge(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    node = reader.readObject(RESPONSE_FIELDS[1]) {
                        Node.invoke(it)
                    }
                        )

            /**
             * Mapper form of Edge.invoke; it returns the same object as calling invoke with the
             * reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Edge> = ResponseFieldMapper.invoke {
                Edge.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * When an edge has a node, termsAccepted and destination are both required.
     */
    data class Node(
            val __typename: String = "UserDestination",
            val termsAccepted: Boolean,
            val destination: Destination1
    ) {
        /**
         * Writes termsAccepted as a Boolean and destination as a nested object, in RESPONSE_FIELDS
         * order.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], termsAccepted)
            writer.writeObject(RESPONSE_FIELDS[2], destination.marshaller())
        }

        companion object {
            /**
             * Both data fields have the optional flag false, matching the !! reads in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("termsAccepted", "termsAccepted", null, false, null),
                    ResponseField.forObject("destination", "destination", null, false, null)
                                                 )

            /**
             * termsAccepted and destination are each forced with !!, so a node missing either
             * throws.
             */
            operator fun invoke(reader: ResponseReader): Node = Node(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    termsAccepted = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    destination = reader.readObject(RESPONSE_FIELDS[2]) {
                        // Destination1 is the fragment-based destination shape, separate from the
                        // directly selected Destination under currentDestination.
                        Destination1.invoke(it)
                    }!!
                        )

            /**
             * Mapper form of Node.invoke; it returns the same object as calling invoke with the
             * reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Node> = ResponseFieldMapper.invoke {
                Node.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * A destination read only through the destinationData fragment; every field beyond __typename
     * comes from DestinationData.
     */
    data class Destination1(
            val __typename: String = "Destination",
            val fragments: Fragments
    ) {
        /**
         * Writes __typename and then the fragment's fields flat into the same writer, as Profile
         * does.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
                                                 )

            /**
             * Passes its own reader to Fragments.invoke because the fragment's fields sit beside
             * __typename in the destination object.
             */
            operator fun invoke(reader: ResponseReader): Destination1 = Destination1(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                        )

            /**
             * Mapper form of Destination1.invoke; it returns the same object as calling invoke
             * with the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Destination1> =
                    ResponseFieldMapper.invoke {
                        Destination1.invoke(
                                reader = it
                        )
                    }
        }

        /**
         * Wraps the required DestinationData.
         */
        data class Fragments(
                val destinationData: DestinationData
        ) {
            /**
             * writeFragment lets DestinationData's marshaller write directly into the destination
             * object.
             */
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
                writer.writeFragment(destinationData.marshaller())
            }

            companion object {
                /**
                 * The fragment entry uses __typename as its name and has no conditions.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                                                     )

                /**
                 * A null from readFragment becomes a NullPointerException through !!, failing the
                 * parse.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                        destinationData = reader.readFragment(RESPONSE_FIELDS[0]) {
                            // DestinationData.invoke reads from the destination object's own
                            // reader, passed down from Destination1.invoke.
                            DestinationData.invoke(it)
                        }!!
                            )

                /**
                 * The full type name separates this Fragments from Profile.Fragments, since both
                 * nested classes share a simple name.
                 */
                fun Mapper(): ResponseFieldMapper<ProfileQuery.Destination1.Fragments> =
                        ResponseFieldMapper.invoke {
                            Fragments.invoke(
                                    reader = it
                            )
                        }
            }
        }
    }

    /**
     * Reached only when a destination's taxRegion is non-null; currency is then required.
     */
    data class TaxRegion(
            val __typename: String = "TaxRegion",
            val currency: Currency
    ) {
        /**
         * currency is non-null, so its marshaller is called with no ?. guard.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], currency.marshaller())
        }

        companion object {
            /**
             * currency has the optional flag false, matching the !! in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("currency", "currency", null, false, null)
                                                 )

            /**
             * A tax region without a currency throws through !!.
             */
            operator fun invoke(reader: ResponseReader): TaxRegion = TaxRegion(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    currency = reader.readObject(RESPONSE_FIELDS[1]) {
                        // Builds Currency from a reader scoped to the currency object.
                        Currency.invoke(it)
                    }!!
                        )

            /**
             * Mapper form of TaxRegion.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.TaxRegion> = ResponseFieldMapper.invoke {
                TaxRegion.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * Destination-level integrations; openpath is required here, unlike the viewer-level
     * IntegrationsV2, where openpath may be null.
     */
    data class Integrations(
            val __typename: String = "DestinationIntegrations",
            val openpath: Openpath
    ) {
        /**
         * openpath is non-null, so it is written unconditionally.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], openpath.marshaller())
        }

        companion object {
            /**
             * openpath has the optional flag false, matching the !! read.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("openpath", "openpath", null, false, null)
                                                 )

            /**
             * A destination integrations object missing openpath fails the parse through !!.
             */
            operator fun invoke(reader: ResponseReader): Integrations = Integrations(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    openpath = reader.readObject(RESPONSE_FIELDS[1]) {
                        // Openpath here holds only enabled; the user-level opal and userId live in
                        // Openpath1.
                        Openpath.invoke(it)
                    }!!
                        )

            /**
             * Mapper form of Integrations.invoke; it returns the same object as calling invoke
             * with the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Integrations> =
                    ResponseFieldMapper.invoke {
                        Integrations.invoke(
                                reader = it
                        )
                    }
        }
    }

    /**
     * Destination-level openpath flag: only __typename and a required enabled Boolean.
     */
    data class Openpath(
            val __typename: String = "OpenpathDestinationIntegration",
            val enabled: Boolean
    ) {
        /**
         * Writes enabled as a plain Boolean after __typename.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], enabled)
        }

        companion object {
            /**
             * enabled has the optional flag false, so invoke forces it.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("enabled", "enabled", null, false, null)
                                                 )

            /**
             * readBoolean returns Boolean?; !! rejects a missing enabled.
             */
            operator fun invoke(reader: ResponseReader): Openpath = Openpath(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    enabled = reader.readBoolean(RESPONSE_FIELDS[1])!!
                        )

            /**
             * Mapper form of Openpath.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Openpath> = ResponseFieldMapper.invoke {
                Openpath.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * Destination settings in this query carry only store, which is required.
     */
    data class Settings(
            val __typename: String = "DestinationSettings",
            val store: Store
    ) {
        /**
         * store is non-null, so its marshaller is called directly.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], store.marshaller())
        }

        companion object {
            /**
             * store has the optional flag false, matching the !! read.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("store", "store", null, false, null)
                                                 )

            /**
             * A settings object without store fails the parse.
             */
            operator fun invoke(reader: ResponseReader): Settings = Settings(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    store = reader.readObject(RESPONSE_FIELDS[1]) {
                        // Builds Store from a reader scoped to the store object.
                        Store.invoke(it)
                    }!!
                        )

            /**
             * Mapper form of Settings.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Settings> = ResponseFieldMapper.invoke {
                Settings.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * Store flag for a destination: a required enabled Boolean.
     */
    data class Store(
            val __typename: String = "Store",
            val enabled: Boolean
    ) {
        /**
         * Writes enabled after __typename, in RESPONSE_FIELDS order.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], enabled)
        }

        companion object {
            /**
             * enabled has the optional flag false, so invoke forces it.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("enabled", "enabled", null, false, null)
                                                 )

            /**
             * A missing enabled becomes a NullPointerException through !!.
             */
            operator fun invoke(reader: ResponseReader): Store = Store(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    enabled = reader.readBoolean(RESPONSE_FIELDS[1])!!
                        )

            /**
             * Mapper form of Store.invoke; it returns the same object as calling invoke with the
             * reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Store> = ResponseFieldMapper.invoke {
                Store.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * code is kept as the server's string, with no conversion to a currency type.
     */
    data class Currency(
            val __typename: String = "Currency",
            val code: String
    ) {
        /**
         * Writes code back as a string, the same form invoke reads.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], code)
        }

        companion object {
            /**
             * code has the optional flag false, matching the !! read.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("code", "code", null, false, null)
                                                 )

            /**
             * A currency without code fails the parse.
             */
            operator fun invoke(reader: ResponseReader): Currency = Currency(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    code = reader.readString(RESPONSE_FIELDS[1])!!
                        )

            /**
             * Mapper form of Currency.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Currency> = ResponseFieldMapper.invoke {
                Currency.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * The viewer's permissions at the current destination: four required Booleans with no
     * defaults.
     */
    data class Permissions(
            val __typename: String = "UserDestinationPermissions",
            val canSubscribeToEmails: Boolean,
            val canSubscribeToNotifications: Boolean,
            val readComments: Boolean,
            val writeComments: Boolean
    ) {
        /**
         * Writes the four flags in RESPONSE_FIELDS order, each as a Boolean.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], canSubscribeToEmails)
            writer.writeBoolean(RESPONSE_FIELDS[2], canSubscribeToNotifications)
            writer.writeBoolean(RESPONSE_FIELDS[3], readComments)
            writer.writeBoolean(RESPONSE_FIELDS[4], writeComments)
        }

        companion object {
            /**
             * Every flag has the optional flag false, so each is forced in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("canSubscribeToEmails", "canSubscribeToEmails", null, false, null),
                    ResponseField.forBoolean("canSubscribeToNotifications", "canSubscribeToNotifications", null, false, null),
                    ResponseField.forBoolean("readComments", "readComments", null, false, null),
                    ResponseField.forBoolean("writeComments", "writeComments", null, false, null)
                                                 )

            /**
             * Any one missing flag throws through !!, so Permissions is either complete or the
             * parse fails.
             */
            operator fun invoke(reader: ResponseReader): Permissions = Permissions(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    canSubscribeToEmails = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    canSubscribeToNotifications = reader.readBoolean(RESPONSE_FIELDS[2])!!,
                    readComments = reader.readBoolean(RESPONSE_FIELDS[3])!!,
                    writeComments = reader.readBoolean(RESPONSE_FIELDS[4])!!
                        )

            /**
             * Mapper form of Permissions.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Permissions> = ResponseFieldMapper.invoke {
                Permissions.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * Status at the current destination holds a single required active flag.
     */
    data class Status(
            val __typename: String = "UserDestinationStatusInfo",
            val active: Boolean
    ) {
        /**
         * Writes active as a Boolean after __typename.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeBoolean(RESPONSE_FIELDS[1], active)
        }

        companion object {
            /**
             * active has the optional flag false, matching the !! read.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("active", "active", null, false, null)
                                                 )

            /**
             * A missing active becomes a NullPointerException through !!.
             */
            operator fun invoke(reader: ResponseReader): Status = Status(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    active = reader.readBoolean(RESPONSE_FIELDS[1])!!
                        )

            /**
             * Mapper form of Status.invoke; it returns the same object as calling invoke with the
             * reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Status> = ResponseFieldMapper.invoke {
                Status.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * User-level openpath data under IntegrationsV2: opal as a String and userId as an Int, both
     * required when the object is present.
     */
    data class Openpath1(
            val __typename: String = "OpenpathUser",
            val opal: String,
            val userId: Int
    ) {
        /**
         * Writes opal as a string and userId as an Int, the same types invoke reads.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], opal)
            writer.writeInt(RESPONSE_FIELDS[2], userId)
        }

        companion object {
            /**
             * Both data fields have the optional flag false, matching the !! reads.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("opal", "opal", null, false, null),
                    ResponseField.forInt("userId", "userId", null, false, null)
                                                 )

            /**
             * Either field missing throws, although the enclosing openpath object itself may be
             * null.
             */
            operator fun invoke(reader: ResponseReader): Openpath1 = Openpath1(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    opal = reader.readString(RESPONSE_FIELDS[1])!!,
                    userId = reader.readInt(RESPONSE_FIELDS[2])!!
                        )

            /**
             * Mapper form of Openpath1.invoke; it returns the same object as calling invoke with
             * the reader.
             */
            fun Mapper(): ResponseFieldMapper<ProfileQuery.Openpath1> = ResponseFieldMapper.invoke {
                Openpath1.invoke(
                        reader = it
                )
            }
        }
    }

    /**
     * Constants shared by every ProfileQuery instance, set up once when the companion is first
     * used.
     */
    companion object {
        /**
         * A const String, inlined wherever it is used and returned by operationId(); nothing here
         * derives it from QUERY_DOCUMENT, so editing the document leaves it unchanged.
         */
        const val OPERATION_ID: String =
                "c149679a547e4af676f7d630a3f2c5730f24693c325e9d7bac895ea4495ecd75"

        /**
         * Minified once at companion load time. The document defines the main query plus the
         * profileData, cardData and destinationData fragments; profileData spreads cardData, so
         * every spread fragment must stay defined in this same text. Field names and arguments
         * here must match the RESPONSE_FIELDS arrays above.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query ProfileQuery {\n" +
                "  viewer {\n" +
                "    __typename\n" +
                "    currentDestination {\n" +
                "      __typename\n" +
                "      destination {\n" +
                "        __typename\n" +
                "        uuid\n" +
                "        accessControls\n" +
                "        homeUIWidgetsV2(platform: MOBILE, enabled: true, widgetTypes: [CURATED, DISCOUNT, EVENTS, FEATURED, FORME, NEWS, POPULAR, REORDER, QUICKLINKS, TRENDING]) {\n" +
                "          __typename\n" +
                "          uuid\n" +
                "          name\n" +
                "          type\n" +
                "          metricName\n" +
                "        }\n" +
                "        integrations {\n" +
                "          __typename\n" +
                "          openpath {\n" +
                "            __typename\n" +
                "            enabled\n" +
                "          }\n" +
                "        }\n" +
                "        settings {\n" +
                "          __typename\n" +
                "          store {\n" +
                "            __typename\n" +
                "            enabled\n" +
                "          }\n" +
                "        }\n" +
                "        taxRegion {\n" +
                "          __typename\n" +
                "          currency {\n" +
                "            __typename\n" +
                "            code\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "      permissions {\n" +
                "        __typename\n" +
                "        canSubscribeToEmails\n" +
                "        canSubscribeToNotifications\n" +
                "        readComments\n" +
                "        writeComments\n" +
                "      }\n" +
                "      status {\n" +
                "        __typename\n" +
                "        active\n" +
                "      }\n" +
                "      registrationType\n" +
                "    }\n" +
                "    destinationsV2(first: 1000, type: PORTAL) {\n" +
                "      __typename\n" +
                "      edges {\n" +
                "        __typename\n" +
                "        node {\n" +
                "          __typename\n" +
                "          termsAccepted\n" +
                "          destination {\n" +
                "            __typename\n" +
                "            ...destinationData\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "    integrations {\n" +
                "      __typename\n" +
                "      beltelor {\n" +
                "        __typename\n" +
                "        credentials {\n" +
                "          __typename\n" +
                "          id\n" +
                "          authenticationToken\n" +
                "        }\n" +
                "        enabled\n" +
                "      }\n" +
                "    }\n" +
                "    integrationsV2 {\n" +
                "      __typename\n" +
                "      openpath {\n" +
                "        __typename\n" +
                "        opal\n" +
                "        userId\n" +
                "      }\n" +
                "    }\n" +
                "    profile {\n" +
                "      __typename\n" +
                "      ...profileData\n" +
                "    }\n" +
                "  }\n" +
                "  paymentGatewayPublicKey\n" +
                "}\n" +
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
                "}\n" +
                "fragment cardData on Card {\n" +
                "  __typename\n" +
                "  uuid\n" +
                "  brand\n" +
                "  last4\n" +
                "  description\n" +
                "  paymentGatewayCardId\n" +
                "}\n" +
                "fragment destinationData on Destination {\n" +
                "  __typename\n" +
                "  uuid\n" +
                "  type\n" +
                "  name\n" +
                "  email\n" +
                "  webAppUrl\n" +
                "  address\n" +
                "  latitude\n" +
                "  longitude\n" +
                "  active\n" +
                "  gatewayEndpoint\n" +
                "  integrations {\n" +
                "    __typename\n" +
                "    openpath {\n" +
                "      __typename\n" +
                "      enabled\n" +
                "    }\n" +
                "  }\n" +
                "  settings {\n" +
                "    __typename\n" +
                "    branding {\n" +
                "      __typename\n" +
                "      appHeroImage\n" +
                "      mobileColour\n" +
                "      mobileContrastColour\n" +
                "      mobileColourIsDark\n" +
                "      mobileWhiteContrastColour\n" +
                "      logo\n" +
                "      textOverAppHeroImage\n" +
                "    }\n" +
                "    buildingInfo {\n" +
                "      __typename\n" +
                "      enabled\n" +
                "      title\n" +
                "      image\n" +
                "      categories {\n" +
                "        __typename\n" +
                "        uuid\n" +
                "        name\n" +
                "      }\n" +
                "    }\n" +
                "    newsAndEvents {\n" +
                "      __typename\n" +
                "      enabled\n" +
                "    }\n" +
                "    parking {\n" +
                "      __typename\n" +
                "      parkingEnabled\n" +
                "      parkingProvider\n" +
                "    }\n" +
                "    store {\n" +
                "      __typename\n" +
                "      enabled\n" +
                "    }\n" +
                "  }\n" +
                "  attributes {\n" +
                "    __typename\n" +
                "    uuid\n" +
                "    name\n" +
                "  }\n" +
                "}"
                                                       )

        /**
         * A single anonymous OperationName instance returned by name(); its value repeats the
         * query name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProfileQuery"
        }
    }
}
