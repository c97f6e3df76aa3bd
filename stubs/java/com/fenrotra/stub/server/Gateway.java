/*
 * Part of the stand-in backend (see StubServer): a building gateway's resolvers (profile, feeds,
 * news, events, comments, building info, shop, cart, checkout, orders, bookings, subscriptions,
 * passes, analytics). Everything is read from and written to the Store; amounts are in cents.
 */
package com.fenrotra.stub.server;

import static com.fenrotra.stub.server.Store.map;
import static com.fenrotra.stub.server.Store.num;
import static com.fenrotra.stub.server.Store.strings;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.TypeRuntimeWiring;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Answers the app's gateway operations from the Store's in-memory maps, with no payment provider,
 * mail service or image host behind them. Card tokens, payment intents, mail and upload URLs are
 * all made up locally, and an order's progress is worked out from the clock rather than reported
 * by its vendor.
 */
@SuppressWarnings("unchecked")
class Gateway {
    private static final long DAY = 86_400_000L;
    /** ContentFeedType: the collection its items come from, their __typename (null: any) and the edge type. */
    private static final Map<String, String[]> CONTENT = new LinkedHashMap<>();
    static {
        CONTENT.put("NEWS_POST", new String[]{"news", null, "NewsEdge"});
        CONTENT.put("EVENT_POST", new String[]{"events", null, "EventOccurrenceEdge"});
        CONTENT.put("BUILDING_INFO_POST", new String[]{"buildingInfoPosts", null, "BuildingInfoEdge"});
        CONTENT.put("PLAIN_PRODUCT", new String[]{"products", "PlainProduct", "PlainProductContentEdge"});
        CONTENT.put("DEAL_PRODUCT", new String[]{"products", "Deal", "DealContentEdge"});
        CONTENT.put("BOOKABLE_PRODUCT", new String[]{"products", "BookableProduct", "BookableProductContentEdge"});
        CONTENT.put("SUBSCRIPTION_PRODUCT", new String[]{"products", "SubscriptionProduct", "SubscriptionProductContentEdge"});
        CONTENT.put("VENDOR", new String[]{"vendors", "Vendor", "VendorContentEdge"});
        CONTENT.put("DEAL_VENDOR", new String[]{"vendors", "DealVendor", "DealVendorContentEdge"});
    }
    private static final List<String> NEWS_EVENTS = List.of("NEWS_POST", "EVENT_POST");

    private final StubServer server;
    private final Store store;

    Gateway(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    RuntimeWiring.Builder wire(RuntimeWiring.Builder b) {
        b.type("Query", t -> t
                .dataFetcher("viewer", this::me)
                .dataFetcher("paymentGatewayPublicKey", env -> store.data.get("paymentGatewayPublicKey"))
                .dataFetcher("destination", env -> store.find("destinations", env.getArgument("uuid")))
                .dataFetcher("activityFeedV2", env -> activity(me(env), env.getArgument("current"), env.getArgument("first")))
                .dataFetcher("contentFeed", env -> {
                    Map<String, Object> f = env.getArgument("filters") == null ? Map.of() : env.getArgument("filters");
                    List<Map<String, Object>> items = content((List<String>) f.get("contentTypes"));
                    String term = (String) f.get("searchTerm");
                    if (term != null) items.removeIf(i -> !matches(i, term));
                    Object category = f.get("buildingInfoCategory");
                    if (category != null) items.removeIf(i -> !category.equals(i.get("categoryUuid")));
                    return connection(items, env);
                })
                .dataFetcher("featuredContentFeed", env -> {
                    List<Map<String, Object>> items = content(NEWS_EVENTS);
                    items.removeIf(i -> !Boolean.TRUE.equals(i.get("featured")));
                    return connection(items, env);
                })
                .dataFetcher("forMeContentFeed", env -> {
                    List<Map<String, Object>> items = content(new ArrayList<>(CONTENT.keySet()).subList(0, 7));
                    items.removeIf(i -> i.containsKey("endDate") && Store.millis(i.get("endDate")) < System.currentTimeMillis());
                    return connection(items, env);
                })
                .dataFetcher("curatedFeed", env -> {
                    Map<String, Object> feed = store.find("curatedFeeds", env.getArgument("uuid"));
                    if (feed == null) throw new IllegalArgumentException("Unknown curated feed " + env.getArgument("uuid"));
                    List<Map<String, Object>> all = content(env.getArgument("contentTypes")), items = new ArrayList<>();
                    for (Object id : strings(feed, "contentUuids")) for (Map<String, Object> i : all) if (id.equals(i.get("uuid"))) items.add(i);
                    return connection(items, env);
                })
                .dataFetcher("newsContentFeed", env -> connection(content(List.of("NEWS_POST")), env))
                .dataFetcher("trendingContentFeed", env -> {
                    List<Map<String, Object>> items = content(env.getArgument("contentTypes") == null ? NEWS_EVENTS : env.getArgument("contentTypes"));
                    items.sort(Comparator.comparingInt(i -> -(strings(i, "likedBy").size() + commentCount(i.get("uuid")))));
                    return connection(items, env);
                })
                .dataFetcher("upcomingEventsContentFeed", env -> {
                    List<Map<String, Object>> items = content(List.of("EVENT_POST"));
                    items.removeIf(i -> Store.millis(i.get("endDate")) < System.currentTimeMillis());
                    items.sort(Comparator.comparing(i -> Store.millis(i.get("startDate"))));
                    return connection(items, env);
                })
                .dataFetcher("newsPost", env -> store.find("news", env.getArgument("uuid")))
                .dataFetcher("eventOccurrence", env -> store.find("events", env.getArgument("occurrence")))
                .dataFetcher("buildingInfoPost", env -> store.find("buildingInfoPosts", env.getArgument("uuid")))
                .dataFetcher("commentsForContent", env -> {
                    List<Map<String, Object>> top = new ArrayList<>();
                    for (Map<String, Object> c : store.list("comments")) {
                        if (c.get("contentUuid").equals(env.getArgument("contentUuid")) && c.get("parentUuid") == null) top.add(c);
                    }
                    top.sort(Comparator.comparing(c -> -Store.millis(c.get("created"))));
                    Map<String, Object> page = page(top, env.getArgument("first"), env.getArgument("after"), null);
                    page.put("totalCount", top.size());
                    return page;
                })
                .dataFetcher("quickLinks", env -> store.list("quickLinks"))
                .dataFetcher("promotedHomeDiscounts", env -> {
                    List<Map<String, Object>> promoted = new ArrayList<>(store.list("discounts"));
                    promoted.removeIf(d -> !Boolean.TRUE.equals(d.get("promoted")));
                    return promoted;
                })
                .dataFetcher("vendorCategories", env -> store.list("vendorCategories"))
                .dataFetcher("vendorCategory", env -> store.find("vendorCategories", env.getArgument("uuid")))
                .dataFetcher("vendorUnion", env -> store.find("vendors", env.getArgument("uuid")))
                .dataFetcher("product", env -> store.find("products", env.getArgument("uuid")))
                .dataFetcher("deal", env -> {
                    Map<String, Object> p = store.find("products", env.getArgument("uuid"));
                    return p != null && "Deal".equals(p.get("__typename")) ? p : null;
                })
                .dataFetcher("popularProducts", env -> {
                    Map<Object, Integer> sold = new LinkedHashMap<>();
                    for (Map<String, Object> o : store.list("orders")) {
                        for (Map<String, Object> li : (List<Map<String, Object>>) o.get("lineItems")) sold.merge(li.get("productUuid"), num(li.get("quantity")), Integer::sum);
                    }
                    List<Map<String, Object>> plain = new ArrayList<>(store.list("products"));
                    plain.removeIf(p -> !"PlainProduct".equals(p.get("__typename")));
                    plain.sort(Comparator.comparingInt(p -> -sold.getOrDefault(p.get("uuid"), 0)));
                    return plain;
                })
                .dataFetcher("reOrderableProducts", env -> reOrderable(me(env), env))
                .dataFetcher("validateCart", env -> {
                    Map<String, Object> in = env.getArgument("input");
                    // An unknown code leaves the cart undiscounted; the query's validateDiscount answers its reason.
                    Priced p = price((List<Map<String, Object>>) in.get("items"), knownCode((String) in.get("discountCode")));
                    if (p.error != null) return map("__typename", "CartFailure", "message", p.error);
                    List<Map<String, Object>> methods = deliveryMethods(p.vendor);
                    Map<String, Object> selected = methods.isEmpty() ? null : methods.get(0);
                    for (Map<String, Object> m : methods) if (m.get("uuid").equals(in.get("deliverMethodId"))) selected = m;
                    Map<String, Object> cart = p.totals();
                    cart.putAll(map("turnAroundTime", p.vendor.get("turnAroundTime"), "selectedDeliveryMethod", selected,
                            "availableDeliveryMethods", methods, "profileFieldRequests", p.vendor.getOrDefault("profileFieldRequests", List.of())));
                    return map("__typename", "CartSuccess", "cart", cart);
                })
                .dataFetcher("mobileValidateDiscount", env -> discount(env.getArgument("code")))
                .dataFetcher("validateBookingV2", env -> {
                    Map<String, Object> in = env.getArgument("input");
                    Priced p = priceSessions((List<Map<String, Object>>) in.get("sessions"), knownCode((String) in.get("discountCode")));
                    if (p.error != null) return map("__typename", "CartFailure", "message", p.error);
                    Map<String, Object> cart = p.totals();
                    cart.put("__typename", "BookingCart");
                    // No code taken off: no discount, as the app reads a null discountTotal.
                    if (p.code == null) { cart.put("discountTotal", null); cart.put("preDiscountTotal", null); }
                    cart.put("profileFieldRequests", p.lines.get(0).get("profileFieldRequests"));
                    return cart;
                })
                .dataFetcher("mobileValidateBookingDiscountV2", env -> discount(env.getArgument("code")))
                .dataFetcher("order", env -> {
                    Map<String, Object> in = env.getArgument("input");
                    Map<String, Object> o = in.get("uuid") != null ? store.find("orders", in.get("uuid")) : store.findBy("orders", "referenceId", in.get("referenceId"));
                    if (o == null || !o.get("userUuid").equals(me(env).get("uuid"))) throw new IllegalArgumentException("No such order " + (in.get("uuid") != null ? in.get("uuid") : in.get("referenceId")));
                    return o;
                }));

        b.type("Viewer", t -> t
                .dataFetcher("profile", DataFetchingEnvironment::getSource)
                .dataFetcher("currentDestination", env -> userDestination(env.getSource(), ((Map<String, Object>) env.getSource()).get("destinationUuid")))
                .dataFetcher("destinationsV2", env -> {
                    List<Map<String, Object>> edges = new ArrayList<>();
                    for (Object id : strings(env.getSource(), "destinationUuids")) edges.add(map("node", userDestination(env.getSource(), id)));
                    return map("edges", edges);
                }));
        b.type("Destination", t -> t
                .dataFetcher("homeUIWidgetsV2", env -> {
                    List<Object> types = env.getArgument("widgetTypes");
                    List<Map<String, Object>> widgets = new ArrayList<>(strings(env.getSource(), "homeUIWidgetsV2").stream().map(w -> (Map<String, Object>) w).toList());
                    widgets.removeIf(w -> (types != null && !types.contains(w.get("type")))
                            || (env.getArgument("enabled") != null && !env.getArgument("enabled").equals(w.getOrDefault("enabled", true))));
                    return widgets;
                })
                .dataFetcher("paginatedApartments", env -> named("apartments", env))
                .dataFetcher("companiesV2", env -> named("companies", env)));
        b.type("Profile", t -> t
                .dataFetcher("defaultCard", env -> byUuid(strings(env.getSource(), "cards"), ((Map<String, Object>) env.getSource()).get("defaultCardUuid")))
                .dataFetcher("siteProfiles", env -> {
                    Map<String, Object> u = env.getSource();
                    return map("edges", List.of(map("node", map("subscribedToEmails", u.get("subscribedToEmails"),
                            "subscribedToNotifications", u.get("subscribedToNotifications"), "fields", u.get("fields"), "attributes", u.get("attributes")))));
                }));
        DataFetcher<Object> author = env -> store.find("users", ((Map<String, Object>) env.getSource()).get("authorUuid"));
        DataFetcher<Object> likedByMe = env -> me(env) != null && strings(env.getSource(), "likedBy").contains(me(env).get("uuid"));
        DataFetcher<Object> comments = env -> map("totalCount", commentCount(((Map<String, Object>) env.getSource()).get("uuid")));
        b.type("NewsPost", t -> t.dataFetcher("author", author).dataFetcher("likedByMe", likedByMe).dataFetcher("comments", comments));
        b.type("EventPost", t -> t.dataFetcher("author", author));
        b.type("Occurrence", t -> t.dataFetcher("likedByMe", likedByMe).dataFetcher("comments", comments)
                .dataFetcher("rsvpedByMe", env -> me(env) != null && strings(env.getSource(), "rsvps").contains(me(env).get("uuid")))
                .dataFetcher("hasCapacity", env -> hasCapacity(env.getSource()))
                .dataFetcher("pastEvent", env -> Store.millis(((Map<String, Object>) env.getSource()).get("endDate")) < System.currentTimeMillis()));
        b.type("Comment", t -> t.dataFetcher("author", author)
                .dataFetcher("parent", env -> store.find("comments", ((Map<String, Object>) env.getSource()).get("parentUuid")))
                .dataFetcher("comments", env -> {
                    List<Map<String, Object>> replies = new ArrayList<>();
                    for (Map<String, Object> c : store.list("comments")) if (((Map<String, Object>) env.getSource()).get("uuid").equals(c.get("parentUuid"))) replies.add(c);
                    return replies;
                }));
        DataFetcher<Object> vendorCategories = env -> {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Map<String, Object> c : store.list("vendorCategories")) if (strings(c, "vendorUuids").contains(((Map<String, Object>) env.getSource()).get("uuid"))) cats.add(c);
            return cats;
        };
        DataFetcher<Object> productCount = env -> vendorProducts(((Map<String, Object>) env.getSource()).get("uuid")).size();
        for (String vendor : List.of("Vendor", "DealVendor")) {
            b.type(vendor, t -> t.dataFetcher("vendorCategories", vendorCategories).dataFetcher("productCount", productCount));
        }
        b.type("ProductCategory", t -> t.dataFetcher("productList", env -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : store.list("products")) if (((Map<String, Object>) env.getSource()).get("uuid").equals(p.get("categoryUuid"))) list.add(p);
            return list;
        }));
        b.type("VendorCategory", t -> t.dataFetcher("vendorList", env -> {
            List<Map<String, Object>> edges = new ArrayList<>();
            for (Object id : strings(env.getSource(), "vendorUuids")) edges.add(map("node", store.find("vendors", id)));
            return map("edges", edges);
        }));
        DataFetcher<Object> productVendor = env -> store.find("vendors", ((Map<String, Object>) env.getSource()).get("vendorUuid"));
        DataFetcher<Object> outOfStock = env -> {
            Object stock = ((Map<String, Object>) env.getSource()).get("stock");
            return stock != null && num(stock) <= 0;
        };
        for (String product : List.of("PlainProduct", "SubscriptionProduct", "BookableProduct", "Deal")) {
            b.type(product, t -> t.dataFetcher("vendor", productVendor).dataFetcher("outOfStock", outOfStock));
        }
        b.type("BookableProduct", t -> t.dataFetcher("groupedSessions", env ->
                sessions(env.getSource(), Store.millis(env.getArgument("startDate")), Store.millis(env.getArgument("endDate")))));
        b.type("Order", t -> t.dataFetcher("vendor", env -> {
            Object vendor = productVendor.get(env);
            // a parking order's vendor is the car park
            return vendor != null ? vendor : store.find("carParks", ((Map<String, Object>) env.getSource()).get("vendorUuid"));
        }).dataFetcher("status", env -> moved(env.getSource()).get("status")).dataFetcher("steps", env -> moved(env.getSource()).get("steps")));
        b.type("LineItem", t -> t.dataFetcher("product", env -> store.find("products", ((Map<String, Object>) env.getSource()).get("productUuid"))));
        b.type("BookedSession", t -> t.dataFetcher("bookableProduct", env -> store.find("products", ((Map<String, Object>) env.getSource()).get("productUuid"))));
        b.type("Subscription", t -> t
                .dataFetcher("product", env -> store.find("products", ((Map<String, Object>) env.getSource()).get("productUuid")))
                .dataFetcher("order", env -> store.find("orders", ((Map<String, Object>) env.getSource()).get("orderUuid"))));
        b.type("BookingMutations", t -> t
                .dataFetcher("book", env -> book(me(env), env.getArgument("order")))
                .dataFetcher("cancelMyBooking", env -> {
                    Map<String, Object> s = store.find("bookedSessions", env.getArgument("session"));
                    if (s == null || !s.get("userUuid").equals(me(env).get("uuid"))) return map("success", false, "message", "No such booking");
                    store.list("bookedSessions").remove(s);
                    return map("success", true, "message", "Booking cancelled");
                }));
        b.type("OpenpathMutations", t -> t.dataFetcher("userOptIn", env -> {
            Map<String, Object> user = me(env), site = store.find("destinations", user.get("destinationUuid"));
            if (!Boolean.TRUE.equals(((Map<String, Object>) ((Map<String, Object>) site.getOrDefault("integrations", Map.of())).getOrDefault("openpath", Map.of())).get("enabled"))) {
                return map("__typename", "OpenpathUserOptInFailure", "reason", "Openpath is not enabled for " + site.get("name"));
            }
            // the door-access cloud's user and a setup token the SDK provisions the phone with
            com.norvevik.stub.HeliumServer.User door = server.doorCloud.user((String) user.get("email"));
            Map<String, Object> op = map("opal", door.opal(), "userId", door.id);
            user.put("integrationsV2", map("openpath", op));
            return map("__typename", "OpenpathUserOptInSuccess", "setupMobileToken", server.doorCloud.setupToken(door), "user", op);
        }));
        b.type("Mutation", this::mutations);
        return b;
    }

    private TypeRuntimeWiring.Builder mutations(TypeRuntimeWiring.Builder t) {
        t.dataFetcher("saveOwnProfileV2", env -> {
            Map<String, Object> u = me(env), in = env.getArgument("profile");
            for (String k : List.of("firstName", "lastName", "mobileNumber", "jobTitle", "deliveryLocation", "subscribedToEmails", "subscribedToNotifications")) {
                if (in.containsKey(k)) u.put(k, in.get(k));
            }
            u.put("displayName", in.get("firstName") + " " + in.get("lastName"));
            if (in.get("avatar") != null) u.put("avatar", in.get("avatar"));
            if (in.get("email") != null && !in.get("email").toString().equalsIgnoreCase((String) u.get("email"))) u.put("unverifiedEmail", in.get("email"));
            Map<String, Object> site = store.find("destinations", u.get("destinationUuid"));
            if (in.get("attributes") != null) {
                List<Object> attrs = new ArrayList<>();
                for (Object id : (List<Object>) in.get("attributes")) attrs.add(byUuid(strings(site, "attributes"), id));
                u.put("attributes", attrs);
            }
            if (in.get("fields") != null) {
                List<Object> fields = new ArrayList<>();
                for (Map<String, Object> f : (List<Map<String, Object>>) in.get("fields")) {
                    Map<String, Object> def = map("key", f.get("key"), "title", f.get("key"));
                    for (Object d : strings(site, "profileFields")) if (f.get("key").equals(((Map<String, Object>) d).get("key"))) def = (Map<String, Object>) d;
                    fields.add(map("field", def, "value", f.get("value")));
                }
                u.put("fields", fields);
            }
            return u;
        });
        t.dataFetcher("saveOwnCard", env -> {
            Map<String, Object> u = me(env), in = env.getArgument("card");
            // The Stripe stand-in's token id carries the card's brand and last four: tok_<brand>_<last4>_<random>
            String[] token = ((String) in.get("newCardToken")).split("_");
            if (token.length < 3 || !token[2].matches("\\d{4}")) throw new IllegalArgumentException("No such token: " + in.get("newCardToken"));
            String brand = Map.of("visa", "VISA", "mastercard", "MASTERCARD", "americanexpress", "AMEX", "discover", "DISCOVER", "dinersclub", "DINERS",
                    "jcb", "JCB", "unionpay", "UNIONPAY").getOrDefault(token[1].toLowerCase(), "UNKNOWN");
            // paymentGatewayCardId is "pm_" plus the store's next counter value, made here rather
            // than created at a payment provider. beltelorCheckout only ever matches it against
            // the user's own saved cards.
            Map<String, Object> card = map("uuid", Store.uuid(), "brand", brand, "last4", token[2],
                    "description", in.get("description"), "paymentGatewayCardId", "pm_" + store.next());
            strings(u, "cards").add(card);
            if (Boolean.TRUE.equals(in.get("setDefault")) || u.get("defaultCardUuid") == null) u.put("defaultCardUuid", card.get("uuid"));
            return card;
        });
        t.dataFetcher("deleteOwnCard", env -> {
            Map<String, Object> u = me(env);
            boolean removed = strings(u, "cards").removeIf(c -> ((Map<String, Object>) c).get("uuid").equals(env.getArgument("cardUuid")));
            if (env.getArgument("cardUuid").equals(u.get("defaultCardUuid"))) u.put("defaultCardUuid", null);
            return removed;
        });
        t.dataFetcher("setDefaultCard", env -> {
            Map<String, Object> card = byUuid(strings(me(env), "cards"), env.getArgument("uuid"));
            if (card == null) throw new IllegalArgumentException("No such card");
            me(env).put("defaultCardUuid", card.get("uuid"));
            return card;
        });
        t.dataFetcher("beginEmailChange", env -> {
            if (store.findBy("users", "email", env.getArgument("newEmail")) != null) throw new IllegalArgumentException("This email address is already in use");
            me(env).put("unverifiedEmail", env.getArgument("newEmail"));
            // The confirmation mail is only appended to the store's "outbox" list; nothing here
            // sends it.
            store.list("outbox").add(map("to", env.getArgument("newEmail"), "subject", "Confirm your new email"));
            return true;
        });
        t.dataFetcher("createAvatarUploadUrl", env -> {
            Map<String, Object> in = env.getArgument("input");
            // Characters other than letters, digits, dot, underscore and hyphen become "_", so a
            // filename such as "my photo.png" gives the key "<user uuid>/<uuid>-my_photo.png".
            String key = me(env).get("uuid") + "/" + Store.uuid() + "-" + String.valueOf(in.get("filename")).replaceAll("[^A-Za-z0-9._-]", "_");
            // The key is only reserved with an empty Upload. The signed URL points back at this
            // server's own upload path and the imgix URL at its files path, so neither URL is
            // signed or served by imgix.
            store.uploads.put(key, new Store.Upload(null, null));
            return map("key", key, "signedUrl", server.baseUrl() + "upload/" + key, "imgixUrl", server.baseUrl() + "files/" + key);
        });
        t.dataFetcher("saveOwnAvatar", env -> {
            me(env).put("avatar", env.getArgument("avatarUrl"));
            return true;
        });
        t.dataFetcher("sendEmailVerifyEmail", env -> {
            Map<String, Object> u = me(env);
            if (Boolean.TRUE.equals(u.get("emailVerified")) && u.get("unverifiedEmail") == null) return map("error", "Your email is already verified");
            // As with beginEmailChange, the verification mail is only recorded in the outbox,
            // addressed to the pending email when there is one.
            store.list("outbox").add(map("to", u.get("unverifiedEmail") != null ? u.get("unverifiedEmail") : u.get("email"), "subject", "Verify your email"));
            return map("error", null);
        });
        t.dataFetcher("registerDevice", env -> {
            Map<String, Object> device = new LinkedHashMap<>(env.getArgument("device"));
            strings(me(env), "devices").removeIf(d -> ((Map<String, Object>) d).get("registrationId").equals(device.get("registrationId")));
            strings(me(env), "devices").add(device);
            return device;
        });
        // the registration id names the device: it comes off whichever user holds it, with no session (the app deregisters after log-out)
        t.dataFetcher("deregisterDevice", env -> {
            Object id = ((Map<String, Object>) env.getArgument("device")).get("registrationId");
            boolean removed = false;
            for (Map<String, Object> u : store.list("users")) removed |= strings(u, "devices").removeIf(d -> ((Map<String, Object>) d).get("registrationId").equals(id));
            return removed;
        });
        t.dataFetcher("acceptTermsForDestination", env -> {
            Object id = ((Map<String, Object>) env.getArgument("input")).get("destinationId");
            if (store.find("destinations", id) == null) return false;
            if (!strings(me(env), "acceptedTerms").contains(id)) strings(me(env), "acceptedTerms").add(id);
            return true;
        });
        t.dataFetcher("addComment", env -> {
            Map<String, Object> content = store.find("NEWS_POST".equals(env.getArgument("contentType")) ? "news" : "events", env.getArgument("contentUuid"));
            if (content == null) throw new IllegalArgumentException("No such content " + env.getArgument("contentUuid"));
            Map<String, Object> parent = store.find("comments", env.getArgument("parentUuid"));
            if (env.getArgument("parentUuid") != null && parent == null) throw new IllegalArgumentException("No such comment " + env.getArgument("parentUuid"));
            Map<String, Object> comment = map("uuid", Store.uuid(), "contentUuid", content.get("uuid"), "parentUuid", parent == null ? null : parent.get("uuid"),
                    "body", env.getArgument("body"), "created", System.currentTimeMillis(), "authorUuid", me(env).get("uuid"));
            store.list("comments").add(comment);
            return map("contentCommentCount", commentCount(content.get("uuid")), "comment", comment, "parent", parent);
        });
        t.dataFetcher("like", env -> like(env, true));
        t.dataFetcher("unlike", env -> like(env, false));
        t.dataFetcher("addRsvpV2", env -> {
            Map<String, Object> event = store.find("events", env.getArgument("occurrenceUuid"));
            Object me = me(env).get("uuid");
            String reason = event == null ? "No such event"
                    : !Boolean.TRUE.equals(event.get("isRsvpEnabled")) ? "RSVP is not open for this event"
                    : strings(event, "rsvps").contains(me) ? "You have already RSVPed to this event"
                    : !hasCapacity(event) ? "This event is full"
                    : Boolean.TRUE.equals(event.get("hasRsvpTerms")) && !Boolean.TRUE.equals(env.getArgument("acceptTermsAndConditions")) ? "The terms and conditions must be accepted"
                    : null;
            if (reason != null) return map("__typename", "RsvpFailure", "success", false, "reason", reason);
            strings(event, "rsvps").add(me);
            return map("__typename", "RsvpSuccess", "success", true);
        });
        t.dataFetcher("cancelRsvpV2", env -> {
            Map<String, Object> event = store.find("events", env.getArgument("occurrenceUuid"));
            return event != null && strings(event, "rsvps").remove(me(env).get("uuid"));
        });
        t.dataFetcher("checkoutV2", env -> checkout(me(env), env.getArgument("order")));
        t.dataFetcher("bookingMutations", env -> map());
        t.dataFetcher("cancelSubscription", env -> {
            Map<String, Object> s = mySubscription(env, env.getArgument("subscriptionUuid"));
            s.put("statusV2", "CANCELLED");
            return s;
        });
        t.dataFetcher("retrySubscriptionCharge", env -> {
            Map<String, Object> s = mySubscription(env, env.getArgument("subscriptionUuid"));
            if (!"FAILED".equals(s.get("paymentStatus"))) return map("__typename", "RetrySubscriptionChargeFailure", "message", "There is no failed charge to retry");
            Map<String, Object> product = store.find("products", s.get("productUuid"));
            // charges are listed newest first
            ((List<Object>) ((Map<String, Object>) s.get("charges")).get("edges")).add(0, map("node", map("uuid", Store.uuid(), "updated", System.currentTimeMillis(),
                    "incTaxTotal", product.get("unitPrice"), "currencyCode", currency(), "successfulCharge", true)));
            s.put("paymentStatus", "SUCCESSFUL");
            return map("__typename", "RetrySubscriptionChargeSuccess", "subscription", s, "paymentIntent", intent());
        });
        t.dataFetcher("beltelorCheckout", env -> {
            Map<String, Object> u = me(env), beltelor = (Map<String, Object>) ((Map<String, Object>) u.getOrDefault("integrations", Map.of())).get("beltelor");
            Map<String, Object> card = null;
            for (Object c : strings(u, "cards")) if (env.getArgument("paymentGatewayCardId").equals(((Map<String, Object>) c).get("paymentGatewayCardId"))) card = (Map<String, Object>) c;
            String why = beltelor == null || !Boolean.TRUE.equals(beltelor.get("enabled")) ? "Beltelor parking is not enabled for this account"
                    : card == null ? "Unknown card " + env.getArgument("paymentGatewayCardId") : null;
            if (why != null) return map("__typename", "CheckoutFailureV2", "message", why);
            // the exit's fee at the site's car park (the order's vendor), charged to the card
            Priced p = new Priced();
            p.vendor = store.findBy("carParks", "destinationUuid", u.get("destinationUuid"));
            // The parking fee is the car park's fixed exitFee, whatever the lane or the time
            // parked.
            p.subTotal = num(p.vendor.get("exitFee"));
            p.lines.add(map("productUuid", null, "description", "Parking exit, lane " + env.getArgument("laneId"), "quantity", 1, "subTotal", p.subTotal,
                    "subTotalIncludingMods", p.subTotal, "mods", List.of(), "userRsvp", null));
            // newOrder stores this order with the lane id added, which is what
            // ParkingServer.inRange() looks for to treat that lane's gate as opened and drop the
            // car park's phoneAt.
            Map<String, Object> order = newOrder(u, p, null, null);
            order.putAll(map("laneId", env.getArgument("laneId"), "paymentGatewayCardId", card.get("paymentGatewayCardId")));
            return map("__typename", "CheckoutSuccessV2", "order", order, "paymentIntent", intent());
        });
        t.dataFetcher("setUserBeltelorEnabled", env -> {
            Map<String, Object> u = me(env), site = store.find("destinations", u.get("destinationUuid"));
            Map<String, Object> parking = (Map<String, Object>) ((Map<String, Object>) site.getOrDefault("settings", Map.of())).getOrDefault("parking", Map.of());
            if (!"BELTELOR".equals(parking.get("parkingProvider"))) return map("__typename", "BeltelorStatusChangeFailure", "reason", "Beltelor parking is not offered at " + site.get("name"));
            boolean on = env.getArgument("enabled");
            // The parking credentials are the store's next counter value and a random uuid made
            // here. ParkingServer's lanes endpoint accepts a request only when its userId and
            // userToken match these and enabled is still true.
            Map<String, Object> credentials = on ? map("id", store.next(), "authenticationToken", Store.uuid()) : null;
            // This replaces the whole integrations map, so any other integration entry the user
            // had under "integrations" is dropped.
            u.put("integrations", map("beltelor", map("enabled", on, "credentials", credentials)));
            return on ? map("__typename", "BeltelorUserActivated", "credentials", credentials, "success", true)
                    : map("__typename", "BeltelorUserDeactivated", "success", true);
        });
        t.dataFetcher("openpath", env -> map());
        // analytics: each event is recorded in the store's "analytics" list
        for (String name : List.of("accessPassMetric", "analyticsAffiliateClick", "analyticsEnterCarpark", "analyticsExitCarpark", "analyticsPushTrack",
                "analyticsSiteSwitch", "analyticsTabView", "analyticsViewDeal", "analyticsViewProduct", "analyticsViewVendor", "analyticsViewVendorCategory")) {
            t.dataFetcher(name, env -> map("success", track(env)));
        }
        for (String name : List.of("analyticsViewBuildingInfoPost", "analyticsViewEventPost", "analyticsViewNewsPost")) t.dataFetcher(name, this::track);
        return t;
    }

    // ---- helpers

    /** The signed-in user; gateway operations other than the anonymous look-ups need one. */
    private Map<String, Object> me(DataFetchingEnvironment env) {
        Map<String, Object> user = env.getGraphQlContext().get("user");
        if (user == null) throw new IllegalStateException("Not authenticated");
        return user;
    }

    private boolean track(DataFetchingEnvironment env) {
        Map<String, Object> event = new LinkedHashMap<>(env.getArguments());
        event.put("event", env.getField().getName());
        store.list("analytics").add(event);
        return true;
    }

    private boolean like(DataFetchingEnvironment env, boolean like) {
        Map<String, Object> content = store.find("news", env.getArgument("contentUuid"));
        if (content == null) content = store.find("events", env.getArgument("contentUuid"));
        if (content == null) return false;
        List<Object> likedBy = strings(content, "likedBy");
        Object me = me(env).get("uuid");
        return like ? !likedBy.contains(me) && likedBy.add(me) : likedBy.remove(me);
    }

    private Map<String, Object> userDestination(Map<String, Object> user, Object destinationUuid) {
        Map<String, Object> d = store.find("destinations", destinationUuid);
        return map("destination", d, "termsAccepted", strings(user, "acceptedTerms").contains(destinationUuid),
                "permissions", d == null ? null : d.get("permissions"), "status", map("active", user.get("active")), "registrationType", user.get("registrationType"));
    }

    private static Map<String, Object> byUuid(List<Object> list, Object uuid) {
        for (Object o : list) if (uuid != null && uuid.equals(((Map<String, Object>) o).get("uuid"))) return (Map<String, Object>) o;
        return null;
    }

    private int commentCount(Object contentUuid) {
        int n = 0;
        for (Map<String, Object> c : store.list("comments")) if (c.get("contentUuid").equals(contentUuid)) n++;
        return n;
    }

    private static boolean hasCapacity(Map<String, Object> event) {
        return event.get("capacity") == null || strings(event, "rsvps").size() < num(event.get("capacity"));
    }

    private static boolean matches(Map<String, Object> item, String term) {
        String t = term.toLowerCase();
        for (String f : List.of("title", "name", "excerpt", "body", "description")) {
            if (item.get(f) != null && item.get(f).toString().toLowerCase().contains(t)) return true;
        }
        return false;
    }

    /** The items of the given content types (all when null), newest first; each carries its edge type. */
    private List<Map<String, Object>> content(List<String> types) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, String[]> c : CONTENT.entrySet()) {
            if (types != null && !types.contains(c.getKey())) continue;
            for (Map<String, Object> i : store.list(c.getValue()[0])) {
                if (c.getValue()[1] == null || c.getValue()[1].equals(i.get("__typename"))) items.add(i);
            }
        }
        Function<Map<String, Object>, Long> date = i -> {
            Object d = i.containsKey("eventPost") ? ((Map<String, Object>) i.get("eventPost")).get("publishDate") : i.get("publishDate");
            return d == null ? 0L : Store.millis(d);
        };
        items.sort(Comparator.comparing(date).reversed());
        return items;
    }

    private static String edgeType(Map<String, Object> item, String collection) {
        for (String[] c : CONTENT.values()) if (c[0].equals(collection) && (c[1] == null || c[1].equals(item.get("__typename")))) return c[2];
        return null;
    }

    private String collectionOf(Map<String, Object> item) {
        for (String c : List.of("news", "events", "buildingInfoPosts", "products", "vendors")) if (store.list(c).contains(item)) return c;
        return null;
    }

    private Map<String, Object> connection(List<Map<String, Object>> items, DataFetchingEnvironment env) {
        return page(items, env.containsArgument("first") ? env.getArgument("first") : null, env.containsArgument("after") ? env.getArgument("after") : null,
                i -> map("__typename", edgeType(i, collectionOf(i)), "node", i));
    }

    /** A page of a connection: cursors are list positions. */
    private static Map<String, Object> page(List<Map<String, Object>> items, Integer first, String after, Function<Map<String, Object>, Map<String, Object>> edge) {
        int start = after == null ? 0 : Integer.parseInt(after) + 1;
        int end = first == null ? items.size() : Math.min(items.size(), start + first);
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) edges.add(edge == null ? map("node", items.get(i)) : edge.apply(items.get(i)));
        return map("pageInfo", map("endCursor", end > start ? String.valueOf(end - 1) : after, "hasNextPage", end < items.size()), "edges", edges);
    }

    private Map<String, Object> named(String collection, DataFetchingEnvironment env) {
        List<Map<String, Object>> items = new ArrayList<>();
        String search = env.getArgument("search");
        for (Map<String, Object> i : store.list(collection)) {
            if (((Map<String, Object>) env.getSource()).get("uuid").equals(i.get("destinationUuid"))
                    && (search == null || i.get("name").toString().toLowerCase().contains(search.toLowerCase()))) items.add(i);
        }
        return page(items, env.getArgument("first"), env.getArgument("after"), null);
    }

    private List<Map<String, Object>> vendorProducts(Object vendorUuid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : store.list("products")) if (vendorUuid.equals(p.get("vendorUuid"))) list.add(p);
        return list;
    }

    private List<Map<String, Object>> deliveryMethods(Map<String, Object> vendor) {
        List<Map<String, Object>> methods = new ArrayList<>();
        for (Object m : strings(vendor, "deliveryMethods")) {
            Map<String, Object> vm = (Map<String, Object>) m, dm = (Map<String, Object>) vm.get("deliveryMethod");
            if (Boolean.TRUE.equals(vm.get("active"))) {
                Map<String, Object> method = new LinkedHashMap<>(dm);
                method.put("vendorCustomerInstructions", vm.get("customerInstructions"));
                methods.add(method);
            }
        }
        return methods;
    }

    private String currency() {
        Map<String, Object> site = store.list("destinations").get(0);
        return (String) ((Map<String, Object>) ((Map<String, Object>) site.get("taxRegion")).get("currency")).get("code");
    }

    /**
     * Every payment intent reports SUCCEEDED at once, with a client secret built from a fresh
     * uuid. No provider is asked, so within this file no checkout, booking or parking payment is
     * ever declined or left waiting for further action.
     */
    private static Map<String, Object> intent() {
        return map("status", "SUCCEEDED", "clientSecret", "pi_" + Store.uuid() + "_secret");
    }

    private Map<String, Object> discountOf(String code) {
        return code == null || code.isBlank() ? null : store.findBy("discounts", "code", code);
    }

    private String knownCode(String code) {
        return discountOf(code) == null ? null : code;
    }

    private Map<String, Object> discount(String code) {
        if (code != null && !code.isBlank() && discountOf(code) == null) {
            return map("__typename", "DiscountMutationFailure", "reason", "The discount code " + code + " is not valid");
        }
        return map("__typename", "DiscountMutationSuccess", "code", code);
    }

    /** Priced order lines and totals, or the reason they can't be priced. */
    private final class Priced {
        final List<Map<String, Object>> lines = new ArrayList<>();
        Map<String, Object> vendor;
        int subTotal;
        int discountTotal;
        String code;
        String error;

        Priced fail(String message) {
            error = message;
            return this;
        }

        int total() { return subTotal - discountTotal; }

        /** Prices include tax at the store's taxPercent. */
        int tax() { return Math.round(total() * num(store.data.get("taxPercent")) / (100f + num(store.data.get("taxPercent")))); }

        Map<String, Object> totals() {
            return map("discountTotal", discountTotal, "preDiscountTotal", subTotal, "subTotal", subTotal, "total", total(), "tax", tax());
        }

        Priced discounted(String discountCode) {
            if (discountCode == null || discountCode.isBlank()) return this;
            Map<String, Object> d = discountOf(discountCode);
            if (d == null) return fail("The discount code " + discountCode + " is not valid");
            code = (String) d.get("code");
            discountTotal = subTotal * num(d.get("percentOff")) / 100;
            return this;
        }
    }

    private Priced price(List<Map<String, Object>> items, String discountCode) {
        Priced p = new Priced();
        if (items == null || items.isEmpty()) return p.fail("The cart is empty");
        for (Map<String, Object> item : items) {
            Map<String, Object> product = store.find("products", item.get("productUuid"));
            if (product == null) return p.fail("Unknown product " + item.get("productUuid"));
            Map<String, Object> vendor = store.find("vendors", product.get("vendorUuid"));
            if (p.vendor != null && p.vendor != vendor) return p.fail("All items must come from one vendor");
            p.vendor = vendor;
            int quantity = num(item.get("quantity"));
            if (!Boolean.TRUE.equals(product.get("available"))) return p.fail(product.get("name") + " is not available");
            if (product.get("stock") != null && num(product.get("stock")) < quantity) return p.fail(product.get("name") + " is out of stock");
            int unit = num(product.get("unitPrice"));
            List<Map<String, Object>> mods = new ArrayList<>();
            for (Map<String, Object> chosen : (List<Map<String, Object>>) item.getOrDefault("modChoices", List.of())) {
                Map<String, Object> mod = byUuid(strings(product, "mods"), chosen.get("modUuid"));
                if (mod == null) return p.fail("Unknown option " + chosen.get("modUuid") + " for " + product.get("name"));
                List<Map<String, Object>> choices = new ArrayList<>();
                for (Object id : (List<Object>) chosen.get("choiceUuids")) {
                    Map<String, Object> mc = null;   // the app sends the choice's own uuid (choice.uuid), not the mod choice's
                    for (Object o : strings(mod, "modChoices")) if (id != null && id.equals(((Map<String, Object>) ((Map<String, Object>) o).get("choice")).get("uuid"))) mc = (Map<String, Object>) o;
                    if (mc == null) return p.fail("Unknown choice " + id + " for " + mod.get("name"));
                    unit += num(mc.get("unitPrice"));
                    choices.add(map("uuid", id, "unitPrice", mc.get("unitPrice"), "description", ((Map<String, Object>) mc.get("choice")).get("name")));
                }
                mods.add(map("uuid", mod.get("uuid"), "name", mod.get("name"), "type", mod.get("type"), "choices", choices));
            }
            int lineTotal = unit * quantity;
            p.subTotal += lineTotal;
            p.lines.add(map("productUuid", product.get("uuid"), "description", product.get("name"), "quantity", quantity,
                    "subTotal", num(product.get("unitPrice")) * quantity, "subTotalIncludingMods", lineTotal, "mods", mods, "userRsvp", null));
        }
        return p.discounted(discountCode);
    }

    private Priced priceSessions(List<Map<String, Object>> sessions, String discountCode) {
        Priced p = new Priced();
        if (sessions == null || sessions.isEmpty()) return p.fail("No session chosen");
        for (Map<String, Object> s : sessions) {
            Map<String, Object> product = store.find("products", s.get("bookableProductUuid"));
            if (product == null || !"BookableProduct".equals(product.get("__typename"))) return p.fail("Unknown bookable product " + s.get("bookableProductUuid"));
            Map<String, Object> template = byUuid(strings(product, "sessionTemplates"), s.get("sessionTemplateUuid"));
            if (template == null) return p.fail("Unknown session " + s.get("sessionTemplateUuid"));
            int attendees = s.get("attendees") == null ? 1 : num(s.get("attendees"));
            if (booked(template, Store.millis(s.get("start"))) + attendees > num(template.getOrDefault("capacity", 1))) return p.fail("This session is full");
            p.vendor = store.find("vendors", product.get("vendorUuid"));
            int total = num(product.get("unitPrice")) * attendees;
            p.subTotal += total;
            p.lines.add(map("productUuid", product.get("uuid"), "description", template.get("displayName"), "quantity", attendees, "subTotal", total,
                    "subTotalIncludingMods", total, "mods", List.of(), "userRsvp", null, "profileFieldRequests", product.get("profileFieldRequests"),
                    "session", map("sessionTemplateUuid", template.get("uuid"), "displayName", template.get("displayName"),
                            "startDate", Store.millis(s.get("start")), "endDate", Store.millis(s.get("end")), "attendees", attendees)));
        }
        return p.discounted(discountCode);
    }

    /** Places taken in a session: its bookings, and the places a template's "taken" holds every day (regulars). */
    private int booked(Map<String, Object> template, long start) {
        int n = num(template.get("taken"));
        for (Map<String, Object> b : store.list("bookedSessions")) {
            if (template.get("uuid").equals(b.get("sessionTemplateUuid")) && start == Store.millis(b.get("startDate"))) n += num(b.get("attendees"));
        }
        return n;
    }

    /** Sessions of a bookable product between two instants, grouped by day: each template runs daily at its "time" (UTC). */
    private List<Map<String, Object>> sessions(Map<String, Object> product, long from, long to) {
        TreeMap<Long, List<Map<String, Object>>> days = new TreeMap<>();
        for (long day = from - Math.floorMod(from, DAY); day <= to; day += DAY) {
            for (Object o : strings(product, "sessionTemplates")) {
                Map<String, Object> t = (Map<String, Object>) o;
                String[] hm = t.get("time").toString().split(":");
                long start = day + (Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1])) * 60_000L;
                if (start < from || start > to) continue;
                long end = start + num(t.get("duration")) * 60_000L;
                int booked = booked(t, start);
                Map<String, Object> s = map("__typename", booked > 0 ? "Session" : "PossibleSession", "sessionTemplateUuid", t.get("uuid"),
                        "displayName", t.get("displayName"), "duration", t.get("duration"), "startDate", start, "endDate", end,
                        "hasCapacity", booked < num(t.getOrDefault("capacity", 1)));
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(s);
            }
        }
        List<Map<String, Object>> grouped = new ArrayList<>();
        days.forEach((day, list) -> grouped.add(map("timestamp", day, "sessions", list)));
        return grouped;
    }

    private Map<String, Object> newOrder(Map<String, Object> user, Priced p, Map<String, Object> deliveryMethod, String location) {
        long now = System.currentTimeMillis();
        int tat = num(p.vendor.get("turnAroundTime"));
        // An order with no customer location (a pick-up, a booking) is fulfilled at the vendor's address.
        Map<String, Object> order = map("uuid", Store.uuid(), "referenceId", "ORD-" + store.next(), "userUuid", user.get("uuid"),
                "vendorUuid", p.vendor.get("uuid"), "status", "NEW", "tax", p.tax(), "discountTotal", p.discountTotal, "preDiscountTotal", p.subTotal,
                "exTaxTotal", p.total() - p.tax(), "incTaxTotal", p.total(), "currencyCode", currency(),
                "steps", List.of(map("status", "COMPLETED", "name", "Order placed", "description", "We have your order"),
                        map("status", "PENDING", "name", "Preparing", "description", p.vendor.get("name") + " is preparing your order"),
                        map("status", "PENDING", "name", "Ready", "description", "Your order is ready")),
                "turnAroundTime", tat, "delay", 0, "eta", now + tat * 60_000L, "created", now, "updated", now, "deliveryMethod", deliveryMethod,
                "discount", p.code == null ? null : map("code", p.code), "fulfilmentLocation", location != null && !location.isEmpty() ? location : p.vendor.get("address"), "image", p.vendor.get("image"),
                "lineItems", p.lines, "profileFields", List.of(), "outputFields", List.of());
        store.list("orders").add(order);
        return order;
    }

    /**
     * An order as its vendor has moved it on by the time it is read: placed, preparing once a tenth of its turnaround
     * has passed, ready at its eta (at once with no turnaround). Its status and steps are set from its own times.
     */
    private Map<String, Object> moved(Map<String, Object> order) {
        long now = System.currentTimeMillis(), created = Store.millis(order.get("created")), eta = Store.millis(order.get("eta"));
        // The stage comes only from the clock. For example, an order created at t with a 30-minute
        // turnaround has eta t+30m. It reads IN_PROGRESS from t+3m and COMPLETED from t+30m, with
        // no vendor action involved.
        int stage = now >= eta ? 2 : now >= created + (eta - created) / 10 ? 1 : 0;
        order.put("status", List.of("NEW", "IN_PROGRESS", "COMPLETED").get(stage));
        List<Map<String, Object>> steps = (List<Map<String, Object>>) order.get("steps");
        for (int i = 1; i < steps.size(); i++) steps.get(i).put("status", stage == 2 ? "COMPLETED" : i == stage ? "IN_PROGRESS" : "PENDING");
        return order;
    }

    private Map<String, Object> checkout(Map<String, Object> user, Map<String, Object> in) {
        Priced p = price((List<Map<String, Object>>) in.get("orderLineItems"), (String) in.get("discountCode"));
        if (p.error != null) return map("__typename", "CheckoutFailureV2", "message", p.error);
        Map<String, Object> dm = (Map<String, Object>) in.get("deliveryMethod"), method = null;
        for (Map<String, Object> m : deliveryMethods(p.vendor)) if (m.get("uuid").equals(dm.get("uuid"))) method = m;
        if (method == null) return map("__typename", "CheckoutFailureV2", "message", "Unknown delivery method " + dm.get("uuid"));
        if (p.total() > 0 && in.get("paymentGatewayPaymentMethodId") == null && strings(user, "cards").isEmpty()) {
            return map("__typename", "CheckoutFailureV2", "message", "A payment method is required");
        }
        Map<String, Object> order = newOrder(user, p, method, (String) dm.get("customerLocation"));
        for (Map<String, Object> line : p.lines) {
            Map<String, Object> product = store.find("products", line.get("productUuid"));
            if (product.get("stock") != null) product.put("stock", num(product.get("stock")) - num(line.get("quantity")));
            if ("SubscriptionProduct".equals(product.get("__typename"))) {
                store.list("subscriptions").add(map("uuid", Store.uuid(), "userUuid", user.get("uuid"), "productUuid", product.get("uuid"),
                        "orderUuid", order.get("uuid"), "statusV2", "ACTIVE", "paymentStatus", "SUCCESSFUL", "charges", map("edges", new ArrayList<>(List.of(
                                map("node", map("uuid", Store.uuid(), "updated", order.get("created"), "incTaxTotal", line.get("subTotalIncludingMods"),
                                        "currencyCode", currency(), "successfulCharge", true)))))));
            }
        }
        return map("__typename", "CheckoutSuccessV2", "order", order, "paymentIntent", intent());
    }

    private Map<String, Object> book(Map<String, Object> user, Map<String, Object> in) {
        Priced p = priceSessions((List<Map<String, Object>>) in.get("orderLineItems"), (String) in.get("discountCode"));
        if (p.error != null) return map("__typename", "CheckoutFailureV2", "message", p.error);
        Map<String, Object> order = newOrder(user, p, null, null);
        for (Map<String, Object> line : p.lines) {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) line.remove("session"));
            s.putAll(map("uuid", Store.uuid(), "userUuid", user.get("uuid"), "productUuid", line.get("productUuid"), "orderUuid", order.get("uuid")));
            store.list("bookedSessions").add(s);
            line.remove("profileFieldRequests");
        }
        return map("__typename", "CheckoutSuccessV2", "order", order, "paymentIntent", intent());
    }

    private Map<String, Object> mySubscription(DataFetchingEnvironment env, Object uuid) {
        Map<String, Object> s = store.find("subscriptions", uuid);
        if (s == null || !s.get("userUuid").equals(me(env).get("uuid"))) throw new IllegalArgumentException("No such subscription " + uuid);
        return s;
    }

    private Map<String, Object> reOrderable(Map<String, Object> user, DataFetchingEnvironment env) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        Set<Object> seen = new java.util.HashSet<>();
        List<Map<String, Object>> orders = new ArrayList<>(store.list("orders"));
        orders.sort(Comparator.comparing(o -> -Store.millis(o.get("created"))));
        for (Map<String, Object> o : orders) {
            if (!o.get("userUuid").equals(user.get("uuid"))) continue;
            for (Map<String, Object> li : (List<Map<String, Object>>) o.get("lineItems")) {
                Map<String, Object> product = store.find("products", li.get("productUuid"));
                if (product == null || !"PlainProduct".equals(product.get("__typename")) || !seen.add(product.get("uuid"))) continue;
                nodes.add(map("uuid", Store.uuid(), "quantity", li.get("quantity"), "subTotal", li.get("subTotalIncludingMods"), "createdAt", o.get("created"),
                        "product", product, "mods", li.get("mods")));
            }
        }
        return page(nodes, env.getArgument("first"), env.getArgument("after"), n -> {
            Map<String, Object> product = (Map<String, Object>) n.get("product");
            Map<String, Object> vendor = store.find("vendors", product.get("vendorUuid"));
            return map("node", n, "inStock", product.get("stock") == null || num(product.get("stock")) > 0, "vendorOpen", vendor.get("open"),
                    "isProductCurrent", product.get("available"));
        });
    }

    private List<Map<String, Object>> activity(Map<String, Object> user, boolean current, Integer first) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> feed = new ArrayList<>();
        List<Object> subscriptionOrders = new ArrayList<>(), bookingOrders = new ArrayList<>();
        for (Map<String, Object> s : store.list("subscriptions")) {
            if (!s.get("userUuid").equals(user.get("uuid"))) continue;
            subscriptionOrders.add(s.get("orderUuid"));
            if (!current || "ACTIVE".equals(s.get("statusV2"))) feed.add(map("__typename", "SubscriptionHistoryV2", "subscription", s, "at", store.find("orders", s.get("orderUuid")).get("created")));
        }
        for (Map<String, Object> s : store.list("bookedSessions")) {
            if (!s.get("userUuid").equals(user.get("uuid"))) continue;
            bookingOrders.add(s.get("orderUuid"));
            boolean past = Store.millis(s.get("endDate")) < now;
            if (!current || !past) {
                Map<String, Object> session = new LinkedHashMap<>(s);
                session.put("isCancelable", !past);
                feed.add(map("__typename", "SessionHistoryV2", "sessionUuid", s.get("uuid"), "pastSession", past, "session", session, "at", s.get("startDate")));
            }
        }
        for (Map<String, Object> o : store.list("orders")) {
            if (!o.get("userUuid").equals(user.get("uuid")) || subscriptionOrders.contains(o.get("uuid")) || bookingOrders.contains(o.get("uuid"))) continue;
            if (!current || !List.of("COMPLETED", "CANCELLED", "REJECTED").contains(moved(o).get("status"))) feed.add(map("__typename", "OrderHistoryV2", "order", o, "at", o.get("created")));
        }
        for (Map<String, Object> e : store.list("events")) {
            if (!strings(e, "rsvps").contains(user.get("uuid"))) continue;
            boolean past = Store.millis(e.get("endDate")) < now;
            if (!current || !past) feed.add(map("__typename", "EventHistoryV2", "pastOccurrence", past, "occurrence", e, "at", e.get("startDate")));
        }
        feed.sort(Comparator.comparing(f -> -Store.millis(f.get("at"))));
        return first == null || first >= feed.size() ? feed : feed.subList(0, first);
    }
}
