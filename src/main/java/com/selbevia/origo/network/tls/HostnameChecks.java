/*
 * Process-wide allow-list of host names kept in a copy-on-write set, so lookups read a stable
 * snapshot while the list is replaced; names are compared lower-cased.
 */
package com.selbevia.origo.network.tls;

import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The hosts the SDK's TLS connections may reach; {@link DelegatingHostnameVerifier} accepts only these.
 */
public final class HostnameChecks {

    private static final Set<String> allowedHosts = new CopyOnWriteArraySet<>();

    private HostnameChecks() {}

    public static void setAllowedHosts(Collection<String> hosts) {
        allowedHosts.clear();
        for (String host : hosts) {
            // Lower-cased with Locale.ROOT, like lookups, so "Host.A" matches "host.a" whatever
            // the device language.
            allowedHosts.add(host.toLowerCase(Locale.ROOT));
        }
    }

    private static boolean isAllowed(String host) {
        // A null host is refused instead of throwing.
        return host != null && allowedHosts.contains(host.toLowerCase(Locale.ROOT));
    }

    static boolean access$13900(String host) {
        return isAllowed(host);
    }
}
