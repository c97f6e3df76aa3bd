/*
 * Stand-in for the parking operator's server that the parking SDK's engine (BelteLorSDK, its own
 * stand-in) talks to, over HTTP on 127.0.0.1. POST <url>lanes with a StatusRequest answers the car park
 * of the user's current site as {"name": ..., "lanes": [LaneResult, ...]} when userId and userToken are
 * the parking credentials the gateway gave a user who opted in (401 otherwise, 404 when the site has no
 * car park). Car parks, their lanes and the lanes' beacons are the backend's store ("carParks" in
 * seed.json); StubServer starts this server over its store.
 *
 * It also stands in for the lane beacons on the air. advertisement(beaconID, rssi) is what a lane
 * beacon sends: an iBeacon advertisement of the ID's proximity UUID, major and minor ("UUID:major:minor")
 * with a measured power of -59 dBm, as heard at rssi. inRange() is what the phone of the README's start
 * hears now (com.fenrotra.stub.server.Phone hands it to the app's scans): the beacons of the lane its
 * car waits at (the car park's "phoneAt"), until that lane's gate opens for it, which is a parking order
 * for the lane (the gateway's beltelorCheckout makes it); the car then drives through and out of range.
 */
package com.beltelor.ubiparksdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import com.fenrotra.stub.server.Store;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("unchecked")
public class ParkingServer {
    private static final Gson GSON = new Gson();
    private final Store store;
    private HttpServer http;

    public ParkingServer(Store store) {
        this.store = store;
    }

    /** Starts on 127.0.0.1 on a free port and returns the URL the SDK's serverName takes (ending in "/"). */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/lanes", this::lanes);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    private void lanes(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, Object> request = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
            int status = 401;
            String body = "{}";
            synchronized (store) {
                Map<String, Object> user = userOf(request);
                Map<String, Object> carPark = user == null ? null : store.findBy("carParks", "destinationUuid", user.get("destinationUuid"));
                if (user != null) status = carPark == null ? 404 : 200;
                if (carPark != null) body = GSON.toJson(Map.of("name", carPark.get("name"), "lanes", carPark.get("lanes")));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        }
    }

    /** The user whose parking credentials the request carries, else null. */
    private Map<String, Object> userOf(Map<String, Object> request) {
        if (request == null || !(request.get("userId") instanceof Number)) return null;
        for (Map<String, Object> u : store.list("users")) {
            Map<String, Object> beltelor = (Map<String, Object>) ((Map<String, Object>) u.getOrDefault("integrations", Map.of())).get("beltelor");
            Map<String, Object> credentials = beltelor == null ? null : (Map<String, Object>) beltelor.get("credentials");
            if (credentials != null && Boolean.TRUE.equals(beltelor.get("enabled"))
                    && ((Number) credentials.get("id")).longValue() == ((Number) request.get("userId")).longValue()
                    && credentials.get("authenticationToken").equals(request.get("userToken"))) return u;
        }
        return null;
    }

    /** A lane beacon's advertisement as heard at rssi (see the top). */
    public static ScanResult advertisement(String beaconID, int rssi) {
        String[] id = beaconID.split(":");
        UUID uuid = UUID.fromString(id[0]);
        int major = Integer.parseInt(id[1]), minor = Integer.parseInt(id[2]);
        // flags, then the manufacturer data of company 0x004C: 0x02 0x15, UUID, major, minor, measured power
        ByteBuffer frame = ByteBuffer.allocate(30).put(new byte[]{2, 0x01, 0x06, 26, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15})
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                .putShort((short) major).putShort((short) minor).put((byte) -59);
        String address = String.format("C0:BE:AC:%02X:%02X:%02X", major & 0xFF, (minor >> 8) & 0xFF, minor & 0xFF);
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), ScanRecord.parseFromBytes(frame.array()),
                rssi, SystemClock.elapsedRealtimeNanos());
    }

    /** What the phone of the README's start hears now (see the top). */
    public List<ScanResult> inRange() {
        List<ScanResult> heard = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> carPark : store.list("carParks")) {
                Map<String, Object> at = (Map<String, Object>) carPark.get("phoneAt");
                if (at == null) continue;
                long laneId = ((Number) at.get("laneId")).longValue();
                boolean gateOpened = false;
                for (Map<String, Object> o : store.list("orders")) gateOpened |= o.get("laneId") instanceof Number && ((Number) o.get("laneId")).longValue() == laneId;
                if (gateOpened) {
                    carPark.remove("phoneAt");
                    continue;
                }
                for (Map<String, Object> lane : (List<Map<String, Object>>) carPark.get("lanes")) {
                    if (((Number) lane.get("laneId")).longValue() != laneId) continue;
                    for (Map<String, Object> beacon : (List<Map<String, Object>>) lane.get("laneBeacons")) {
                        heard.add(advertisement((String) beacon.get("beaconID"), ((Number) at.get("rssi")).intValue()));
                    }
                }
            }
        }
        return heard;
    }
}
