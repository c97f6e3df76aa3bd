/*
 * Part of the stand-in backend (see StubServer): the door-access cloud the gateway's Openpath
 * opt-in issues its setup tokens from, which is the door-access SDK's cloud stand-in
 * (com.norvevik.stub.HeliumServer: its HTTPS API, and its MQTT side on a Moquette broker). The
 * first opt-in starts it: its org (ACUs with their doors and readers) and the doors each email may
 * open come from seed.json's "doorAccess"; the process then trusts the cloud's CA, as a phone with
 * that CA installed would.
 */
package com.fenrotra.stub.server;

import com.norvevik.stub.HeliumServer;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class DoorCloud {
    private final Store store;
    private final Map<String, HeliumServer.User> users = new HashMap<>();
    /** The cloud once started, else null. */
    private HeliumServer helium;
    private io.moquette.broker.Server broker;
    private SSLSocketFactory platformSockets;

    DoorCloud(Store store) {
        this.store = store;
    }

    /** The cloud's user for an app user's email, with the doors the seed grants that email. */
    @SuppressWarnings("unchecked")
    synchronized HeliumServer.User user(String email) throws Exception {
        Map<String, Object> seed = (Map<String, Object>) store.data.get("doorAccess");
        if (helium == null) start(seed);
        HeliumServer.User user = users.get(email);
        if (user == null) {
            user = helium.addUser(email);
            Object doors = ((Map<String, Object>) seed.get("grants")).get(email);
            if (doors != null) for (Object door : (List<Object>) doors) helium.grantEntry(user, Store.num(door));
            users.put(email, user);
        }
        return user;
    }

    /** A setup token for the user, good for an hour. */
    synchronized String setupToken(HeliumServer.User user) {
        return helium.issueSetupToken(user, 3600);
    }

    @SuppressWarnings("unchecked")
    private void start(Map<String, Object> seed) throws Exception {
        HeliumServer cloud = new HeliumServer();
        for (Map<String, Object> acu : (List<Map<String, Object>>) seed.get("acus")) {
            cloud.addAcu(Store.num(acu.get("id")));
            for (Map<String, Object> e : (List<Map<String, Object>>) acu.get("entries")) {
                cloud.addEntry(Store.num(acu.get("id")), Store.num(e.get("id")), (String) e.get("name"),
                        Store.num(e.get("readerId")), (String) e.get("readerName"));
            }
        }
        int port;
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        broker = new io.moquette.broker.Server();
        broker.startServer(config);
        cloud.start();
        cloud.connectBroker("tcp://127.0.0.1:" + port);
        platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(cloud.trustContext().getSocketFactory());
        helium = cloud;
    }

    synchronized void stop() {
        if (helium == null) return;
        helium.stop();
        broker.stopServer();
        HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets);
        helium = null;
        users.clear();
    }
}
