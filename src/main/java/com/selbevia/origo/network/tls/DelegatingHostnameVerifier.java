/*
 * HostnameVerifier whose answer comes from HostnameChecks.access$13900 applied to the host name; a
 * shared INSTANCE is provided for reuse.
 */
package com.selbevia.origo.network.tls;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {

    public static final DelegatingHostnameVerifier INSTANCE = new DelegatingHostnameVerifier();

    public DelegatingHostnameVerifier() {}

    @Override
    public final boolean verify(String host, SSLSession session) {
        return HostnameChecks.access$13900(host);
    }
}
