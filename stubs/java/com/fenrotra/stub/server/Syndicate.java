/*
 * Part of the stand-in backend (see StubServer): the syndicate's resolvers (log in, token refresh,
 * sign up, reset password, change password, delete account, current site, site search).
 */
package com.fenrotra.stub.server;

import static com.fenrotra.stub.server.Store.map;
import static com.fenrotra.stub.server.Store.strings;

import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's GraphQL resolvers, answering from the in-memory Store instead of a
 * live service: accounts, sites, refresh grants and outgoing mail are all entries in Store lists.
 */
class Syndicate {
    private final StubServer server;
    private final Store store;

    Syndicate(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    RuntimeWiring.Builder wire(RuntimeWiring.Builder b) {
        return b.type("Query", t -> t
                        .dataFetcher("viewer", env -> viewer(env))
                        .dataFetcher("searchDestinations", env -> {
                            String name = env.<String>getArgument("name").toLowerCase();
                            Object type = env.getArgument("type");
                            List<Map<String, Object>> found = new ArrayList<>();
                            for (Map<String, Object> d : store.list("destinations")) {
                                if (String.valueOf(d.get("name")).toLowerCase().contains(name)
                                        && (type == null || type.equals(d.get("type")))) found.add(d);
                            }
                            return found;
                        }))
                .type("Viewer", t -> t.dataFetcher("currentDestination", env -> {
                    Map<String, Object> user = env.getSource();
                    return map("termsAccepted", strings(user, "acceptedTerms").contains(user.get("destinationUuid")),
                            "destination", store.find("destinations", user.get("destinationUuid")));
                }))
                .type("Mutation", t -> t
                        .dataFetcher("login", env -> {
                            Map<String, Object> user = store.findBy("users", "email", env.getArgument("email"));
                            if (user == null || user.get("password") == null || !user.get("password").equals(env.getArgument("password"))) {
                                return fail(env, "Invalid email or password");
                            }
                            if (!Boolean.TRUE.equals(user.get("active"))) return fail(env, "This account has been deactivated");
                            return login(user, env.getArgument("scopes"));
                        })
                        .dataFetcher("refreshLogin", env -> {
                            Map<String, Object> grant = store.findBy("refreshTokens", "token", env.getArgument("refreshToken"));
                            Map<String, Object> user = grant == null ? null : store.find("users", grant.get("userUuid"));
                            if (user == null || !Boolean.TRUE.equals(user.get("active"))) return fail(env, "Invalid refresh token");
                            // A portal scope of one of the user's sites (fenrotra:portal:<uuid>) makes it the current site.
                            List<Object> scopes = env.getArgument("scopes");
                            for (Object scope : scopes == null ? List.of() : scopes) {
                                String site = String.valueOf(scope).startsWith("fenrotra:portal:") ? String.valueOf(scope).substring(16) : null;
                                if (site != null && ((List<Object>) user.get("destinationUuids")).contains(site)) user.put("destinationUuid", site);
                            }
                            return login(user, env.getArgument("scopes"));
                        })
                        .dataFetcher("registerUserV2", env -> register(env.getArgument("input")))
                        .dataFetcher("sendResetPasswordEmail", env -> {
                            Map<String, Object> user = store.findBy("users", "email", env.getArgument("email"));
                            // Unlike a real mail service, the reset message is only appended to
                            // the outbox list and is never sent.
                            if (user != null) store.list("outbox").add(map("to", user.get("email"), "subject", "Reset your password"));
                            return map("success", true);
                        })
                        .dataFetcher("changePassword", env -> {
                            Map<String, Object> user = env.getGraphQlContext().get("user");
                            if (user == null) return fail(env, "Not authenticated");
                            if (!String.valueOf(user.get("email")).equalsIgnoreCase(env.getArgument("email"))
                                    || !env.getArgument("existingPassword").equals(user.get("password"))) {
                                return map("success", false);
                            }
                            user.put("password", env.getArgument("newPassword"));
                            return map("success", true);
                        })
                        .dataFetcher("deactivateOwnUser", env -> {
                            Map<String, Object> user = env.getGraphQlContext().get("user");
                            if (user == null) {
                                return map("__typename", "FailedDeactivateUserResponse", "reason", "Not authenticated", "code", "UNAUTHENTICATED");
                            }
                            user.put("active", false);
                            store.list("refreshTokens").removeIf(g -> user.get("uuid").equals(g.get("userUuid")));
                            return map("__typename", "SuccessfulDeactivateUserResponse", "success", true);
                        }));
    }

    private Object viewer(DataFetchingEnvironment env) {
        Map<String, Object> user = env.getGraphQlContext().get("user");
        return user != null ? user : fail(env, "Not authenticated");
    }

    private Map<String, Object> login(Map<String, Object> user, Object scopes) {
        long expiry = System.currentTimeMillis() + server.tokenSeconds * 1000;
        String refresh = Store.uuid();
        store.list("refreshTokens").add(map("token", refresh, "userUuid", user.get("uuid")));
        return map("token", server.issueToken(user, scopes, expiry), "expiry", expiry, "refreshToken", refresh,
                "idToken", server.issueToken(user, null, expiry));
    }

    private Map<String, Object> register(Map<String, Object> in) {
        if (store.findBy("users", "email", in.get("email")) != null) {
            return map("__typename", "FailedRegistrationV2Response", "reason", "An account with this email already exists", "code", "EMAIL_IN_USE");
        }
        Map<String, Object> site = store.find("destinations", in.get("destination"));
        if (site == null) return map("__typename", "FailedRegistrationV2Response", "reason", "Unknown site", "code", "UNKNOWN_DESTINATION");
        if (!Boolean.TRUE.equals(in.get("acceptTermsAndConditions"))) {
            return map("__typename", "FailedRegistrationV2Response", "reason", "The terms and conditions must be accepted", "code", "TERMS_NOT_ACCEPTED");
        }
        String first = (String) in.get("firstName"), last = (String) in.get("lastName");
        Map<String, Object> user = map("uuid", Store.uuid(), "email", in.get("email"), "password", in.get("password"),
                "firstName", first, "lastName", last, "displayName", first + " " + last, "referenceId", "U" + store.next(),
                "active", true, "emailVerified", false, "destinationUuid", site.get("uuid"), "destinationUuids", new ArrayList<>(List.of(site.get("uuid"))),
                "acceptedTerms", new ArrayList<>(List.of(site.get("uuid"))), "registrationType", in.get("registrationType"), "apartmentUuid", in.get("apartment"),
                "companyUuid", in.get("company"), "subscribedToEmails", in.get("subscribedToEmails"), "subscribedToNotifications", true,
                "cards", new ArrayList<>(), "fields", new ArrayList<>(), "attributes", new ArrayList<>(), "devices", new ArrayList<>(),
                "integrations", map("beltelor", map("enabled", false)), "integrationsV2", map());
        Map<String, Object> company = store.find("companies", in.get("company"));
        if (company != null) user.put("company", map("name", company.get("name")));
        store.list("users").add(user);
        // A company that approves its members first: the account stays inactive, with no login, until approved.
        if (company != null && Boolean.TRUE.equals(company.get("requiresApproval"))) {
            user.put("active", false);
            return map("__typename", "SuccessfulRegistrationV2Response", "login", null, "user", map("active", false),
                    "registeredDestination", map("status", map("message", company.get("name") + " must approve your account before you can log in")));
        }
        return map("__typename", "SuccessfulRegistrationV2Response", "login", login(user, null), "user", map("active", true),
                "registeredDestination", map("status", map("message", "Registered with " + site.get("name"))));
    }

    /** A null field with a GraphQL error in the response's "errors". */
    static Object fail(DataFetchingEnvironment env, String message) {
        return DataFetcherResult.newResult().error(GraphqlErrorBuilder.newError(env).message(message).build()).build();
    }
}
