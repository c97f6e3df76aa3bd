/*
 * Part of the stand-in backend (see StubServer): the in-memory store both GraphQL servers read and
 * change. It is the seed JSON held as maps and lists; objects carry the schema's field names, so
 * plain fields resolve by name, and union/interface members carry "__typename".
 */
package com.fenrotra.stub.server;

import graphql.schema.GraphQLObjectType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");

    /** The seeded collections: destinations, users, vendors, products, news, events, ... */
    public final Map<String, Object> data;
    /** Avatar uploads by key: created by createAvatarUploadUrl, filled by the PUT. */
    final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private int sequence = 1000;

    static final class Upload {
        final String contentType;
        final byte[] bytes;
        Upload(String contentType, byte[] bytes) { this.contentType = contentType; this.bytes = bytes; }
    }

    @SuppressWarnings("unchecked")
    Store(String seedJson) {
        data = (Map<String, Object>) resolveDates(StubServer.GSON.fromJson(seedJson, Map.class));
    }

    /** Seed strings "now", "now+3d", "now-2h", "now+30m" become epoch milliseconds at load. */
    @SuppressWarnings("unchecked")
    private static Object resolveDates(Object v) {
        if (v instanceof Map) ((Map<String, Object>) v).replaceAll((k, x) -> resolveDates(x));
        else if (v instanceof List) ((List<Object>) v).replaceAll(Store::resolveDates);
        else if (v instanceof String && RELATIVE.matcher((String) v).matches()) return millis(v);
        return v;
    }

    /** Epoch milliseconds of a number, a Date, "now±N[dhm]", an ISO instant or a numeric string. */
    static Long millis(Object v) {
        if (v == null) return null;
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof java.util.Date) return ((java.util.Date) v).getTime();
        String s = v.toString();
        Matcher m = RELATIVE.matcher(s);
        if (m.matches()) {
            long now = System.currentTimeMillis();
            if (m.group(1) == null) return now;
            long unit = m.group(2).equals("d") ? 86_400_000L : m.group(2).equals("h") ? 3_600_000L : 60_000L;
            return now + Long.parseLong(m.group(1)) * unit;
        }
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        return Instant.parse(s).toEpochMilli();
    }

    void siteGatewayUrl(String url) {
        for (Map<String, Object> d : list("destinations")) {
            if (d.get("gatewayEndpoint") == null || "{gateway}".equals(d.get("gatewayEndpoint"))) d.put("gatewayEndpoint", url);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> find(String name, Object uuid) {
        if (uuid == null) return null;
        for (Map<String, Object> o : list(name)) if (uuid.toString().equalsIgnoreCase(String.valueOf(o.get("uuid")))) return o;
        return null;
    }

    /** The first object of a collection whose field equals the value (case-insensitive for strings). */
    public Map<String, Object> findBy(String name, String field, Object value) {
        for (Map<String, Object> o : list(name)) {
            Object x = o.get(field);
            if (Objects.equals(x, value) || (x instanceof String && value instanceof String && ((String) x).equalsIgnoreCase((String) value))) return o;
        }
        return null;
    }

    synchronized int next() { return ++sequence; }

    static String uuid() { return java.util.UUID.randomUUID().toString(); }

    @SuppressWarnings("unchecked")
    static List<Object> strings(Map<String, Object> o, String field) {
        return (List<Object>) o.computeIfAbsent(field, k -> new ArrayList<>());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(Object v) { return v == null ? 0 : ((Number) v).intValue(); }

    /** Unions and interfaces resolve by the "__typename" their store objects carry. */
    static final class TypenameWiring implements WiringFactory {
        private static final TypeResolver BY_TYPENAME = env ->
                (GraphQLObjectType) env.getSchema().getType(String.valueOf(((Map<?, ?>) env.getObject()).get("__typename")));
        public boolean providesTypeResolver(InterfaceWiringEnvironment env) { return true; }
        public TypeResolver getTypeResolver(InterfaceWiringEnvironment env) { return BY_TYPENAME; }
        public boolean providesTypeResolver(UnionWiringEnvironment env) { return true; }
        public TypeResolver getTypeResolver(UnionWiringEnvironment env) { return BY_TYPENAME; }
    }
}
