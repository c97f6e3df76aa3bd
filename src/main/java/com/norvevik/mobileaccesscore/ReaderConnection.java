/*
 * Runs one reader session. connect opens a ReaderBleManager link, and startTlsHandshake begins a
 * TLS 1.2 client handshake over it. Handle-tagged payloads arriving through deliverPartialData are
 * buffered and unwrapped in onPartialData, which sends back handshake output, checks the server
 * certificate's CN against the host and then reports through the listener. After the handshake,
 * sendApiRequest encrypts one HTTP POST at a time, and onPartialData matches the decrypted
 * response to it. RSSI updates feed a smoothed value and an auto-unlock trigger. TLS errors drop
 * the engine and post reconnectTask, while release tears the link down. setHandler must precede
 * connect, since the timers and ReaderBleManager both use that handler.
 */
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.WriteProgressCallback;

class ReaderConnection {
        Handler handler;
        ReaderEventDispatcher listener;
        ReaderBleManager manager;
        BleManager.ServerSettings serverSettings;
        MotionTracker telemetry;
        private Context context;
        private FailCallback failCallback;
        int index;
        /**
         * The reader-side channel id put into every outgoing TLS packet; -1 means none, and
         * resetTls returns it to -1.
         */
        int handle = -1;
        int slot = -1;
        private SSLEngine sslEngine;
        /**
         * Received TLS bytes the engine has not yet consumed; a partial record waits here until
         * later packets complete it. Each handshake start replaces it with a new list.
         */
        private ArrayList<Byte> pendingBytes;
        boolean disconnected = false;
        private int rssi = 0;
        /**
         * Weighted average of the raw readings, with 90 percent on the newest; see onRssiUpdate.
         */
        private double smoothedRssi = 0;
        private int sessionId = -1;
        /**
         * Wall-clock millis of startSession, -1 until a session starts, which makes
         * getTimeSinceSeen return -1.
         */
        private long sessionStartTime = -1;
        private boolean autoConnect = false;
        private boolean inRange = false;
        private long lastActivityTime = 0;
        private boolean autoUnlockEnabled = false;
        private int unlockRssiThreshold = 0;
        private boolean autoUnlocked = false;
        /**
         * Count of consecutive readings past the current auto-unlock bound, used both for arming
         * and disarming; setInRange resets it.
         */
        private int rssiStreak = 0;
        private int mtu = 0;
        boolean starting = false;
        boolean ready = false;
        boolean handshakeDone = false;
        /**
         * Only one API request is in flight: requestPending blocks new ones, and pendingRequestId
         * is the id the response must match.
         */
        boolean requestPending = false;
        int pendingRequestId = -1;
        private boolean addOneRequest = false;
        int failures = 0;
        boolean connecting = false;
        boolean connected = false;

        /**
         * Each runnable is created once, so handler.removeCallbacks with the same instance cancels
         * earlier posts of it.
         */
        ReaderBleManager.ReaderCallbacks managerCallback = new ReaderGattCallbacks(this);
        Runnable pollTask = new ServiceDiscoveryTimeout(this);
        private Runnable requestTimeout = new ApiRequestTimeout(this);
        private Runnable reconnectTask = new DisconnectRunnable(this);

        ReaderConnection(Context context, ReaderEventDispatcher eventDispatcher, BleManager.ServerSettings settings, int readerIndex) {
                this.context = context;
                this.index = readerIndex;
                this.listener = eventDispatcher;
                this.serverSettings = settings;
                this.telemetry = MotionTracker.getInstance();
        }

        final void release() {
                OpenpathLogging.d("processing device disconnection manager is available = " + (manager != null));
                if (manager != null) {
                        // Close errors are only logged, so the state below is still reset. Nothing
                        // is reset when no manager exists.
                        try {
                                manager.close();
                        } catch (Exception e) {
                                OpenpathLogging.e("error while closing reader manager: " + e.getMessage());
                        }
                        manager = null;
                        connecting = false;
                        connected = false;
                        requestPending = false;
                        pendingRequestId = -1;
                        // Stops a pending request timeout from firing after the link is gone.
                        handler.removeCallbacks(requestTimeout);
                        starting = false;
                        ready = false;
                        autoUnlocked = false;
                        addOneRequest = false;
                }
        }

        final void startTlsHandshake() {
                OpenpathLogging.d("reader " + index + " starting tls handshake");
                this.telemetry.onTlsHandshakeStarted();
                try {
                        SSLContext sslContext;
                        SSLEngineResult res;
                        ByteBuffer dec;
                        handshakeDone = false;
                        this.pendingBytes = new ArrayList<>();
                        sslContext = this.serverSettings.getSslContext();
                        if (sslContext != null) {
                                // 86400 seconds, so cached client sessions can be resumed for one
                                // day.
                                sslContext.getClientSessionContext().setSessionTimeout(86400);
                                // The host and port name the peer for session reuse and are what
                                // getPeerHost returns for the CN check in onPartialData; no socket
                                // is opened.
                                this.sslEngine = sslContext.createSSLEngine(this.serverSettings.getHost(this.index), 443);
                                this.sslEngine.setEnabledProtocols(new String[]{"TLSv1.2"});
                                this.sslEngine.setUseClientMode(true);
                                this.sslEngine.beginHandshake();
                                ByteBuffer dec2 = ByteBuffer.allocate(this.sslEngine.getSession().getApplicationBufferSize());
                                dec = ByteBuffer.allocate(this.sslEngine.getSession().getPacketBufferSize());
                                // Wrapping before the handshake finishes consumes no application
                                // data and writes the first handshake message into dec.
                                res = this.sslEngine.wrap(dec2, dec);
                                final byte[] msg = new byte[res.bytesProduced()];
                                // Absolute get reads from index 0, whatever the buffer position
                                // is.
                                for (int i = 0; i < res.bytesProduced(); i++) {
                                        msg[i] = dec.get(i);
                                }
                                // Needs connect to have created manager and needs handle to be
                                // set, since both are used here.
                                this.manager.writeTlsChunks(this.handle, msg, new WriteProgressCallback() {
                                        public final void onPacketSent(BluetoothDevice device, byte[] data, int progress) {
                                                OpenpathLogging.v("reader " + index + " sent partial data " + data.length);
                                        }
                                });
                                return;
                        }
                        // A missing context or any SSLException leaves no engine, clears the
                        // handle and schedules the reconnect task.
                        OpenpathLogging.e("ssl context is null");
                        resetTls();
                        scheduleReconnect();
                } catch (SSLException e) {
                        OpenpathLogging.e("ssl exception", e);
                        resetTls();
                        scheduleReconnect();
                }
        }

        private void resetTls() {
                this.sslEngine = null;
                this.handle = -1;
                this.handshakeDone = false;
        }

        private byte[] pendingBytesArray() {
                // Copies the whole backlog on every call, so onPartialData always unwraps from the
                // oldest unconsumed byte.
                byte[] bytes = new byte[this.pendingBytes.size()];
                for (int i = 0; i < this.pendingBytes.size(); i++) {
                        bytes[i] = this.pendingBytes.get(i).byteValue();
                }
                return bytes;
        }

        double getSmoothedRssi() {
                return this.smoothedRssi;
        }

        boolean isAddOneRequest() {
                return this.addOneRequest;
        }

        boolean isAvailable() {
                OpenpathLogging.v("reader " + this.index + " isAvailable = " + isConnecting() + " && " + this.ready + " && " + this.handshakeDone + " && !" + this.requestPending);
                // All four must hold: connecting, notifications ready, TLS done and no request in
                // flight.
                if (isConnecting() && this.ready && this.handshakeDone && !this.requestPending) {
                        return true;
                }
                return false;
        }

        boolean isConnecting() {
                boolean z = this.connecting;
                // Returns the connecting flag whether or not a manager exists.
                return (z && this.manager != null) ? true : z;
        }

        boolean isAutoUnlockArmed() {
                // True only while connected and not starting.
                return (!this.connected || this.starting) ? false : true;
        }

        boolean isInRange() {
                return this.inRange;
        }

        boolean isAutoConnect() {
                return this.autoConnect;
        }

        boolean isConnectable() {
                // setInRange(false) clears disconnected, so a reader that goes out of range
                // becomes connectable again.
                return !this.disconnected;
        }

        // Lets the manager callbacks hand received data to the private handler.
        static void deliverPartialData(ReaderConnection connection, byte[] data) {
                connection.onPartialData(data);
        }

        int getReaderId() {
                return this.index;
        }

        int getRssi() {
                return this.rssi;
        }

        int getMtu() {
                return this.mtu;
        }

        private void discardBytes(int count) {
                for (int i = 0; i < count; i++) {
                        // Removes from the front one byte at a time; each remove shifts the rest
                        // of the list.
                        this.pendingBytes.remove(0);
                }
        }

        void setMtu(int mtu) {
                this.mtu = mtu;
        }

        long getTimeSinceSeen() {
                // Milliseconds since startSession, or -1 when no session has started.
                if (this.sessionStartTime != -1) {
                        return System.currentTimeMillis() - this.sessionStartTime;
                }
                return -1;
        }

        int getSessionId() {
                return this.sessionId;
        }

        void setAutoUnlockConfig(boolean enabled, int threshold) {
                this.autoUnlockEnabled = enabled;
                this.unlockRssiThreshold = threshold;
        }

        long getLastActivityTime() {
                return this.lastActivityTime;
        }

        void onRssiUpdate(int newRssi) {
                this.lastActivityTime = System.currentTimeMillis();
                // A reading of 0 only refreshes lastActivityTime and changes nothing else.
                if (newRssi != 0) {
                        // rssi still at 0 means no earlier reading, so the first one seeds the
                        // average directly.
                        if (this.rssi == 0) {
                                this.smoothedRssi = newRssi;
                        } else {
                                // The newest reading weighs 0.9: old -70 and new -60 give -7 + -54
                                // = -61.
                                this.smoothedRssi = (0.1d * this.smoothedRssi) + (newRssi * 0.9d);
                        }
                        this.rssi = newRssi;
                        if (this.autoUnlockEnabled) {
                                if (!this.autoUnlocked) {
                                        // Arming needs more than three consecutive readings above
                                        // the threshold. With threshold -60, readings -55, -50,
                                        // -58 and -52 give streak 1 to 4 and fire on the fourth.
                                        // One reading at or below -60 restarts the count.
                                        if (newRssi > this.unlockRssiThreshold) {
                                                int i = this.rssiStreak + 1;
                                                this.rssiStreak = i;
                                                if (i > 3) {
                                                        OpenpathLogging.d("reader " + this.index + " auto unlock rssi " + this.rssi);
                                                        this.rssiStreak = 0;
                                                        this.autoUnlocked = true;
                                                        // The listener gets this connection and a random
                                                        // non-negative id. autoUnlocked stays set, so this
                                                        // fires once until the disarm branch below clears
                                                        // it.
                                                        this.listener.postSourcePort(this, new Random().nextInt() & Integer.MAX_VALUE);
                                                        return;
                                                }
                                                return;
                                        }
                                        this.rssiStreak = 0;
                                } else if (newRssi < this.unlockRssiThreshold - 15) {
                                        int i = this.rssiStreak + 1;
                                        this.rssiStreak = i;
                                        if (i > 3) {
                                                OpenpathLogging.d("reader " + this.index + " left auto unlock range rssi " + this.rssi);
                                                this.rssiStreak = 0;
                                                this.autoUnlocked = false;
                                                return;
                                        }
                                } else {
                                        this.rssiStreak = 0;
                                }
                        }
                }
        }

        void setAutoConnect(boolean enabled) {
                this.autoConnect = enabled;
        }

        void startSession(int id) {
                this.sessionId = id;
                this.sessionStartTime = System.currentTimeMillis();
        }

        private void onPartialData(byte[] packet) {
                ByteBuffer msg;
                SSLEngineResult res;
                ByteBuffer dec;
                OpenpathLogging.v("reader " + this.index + " received partial data " + packet.length);
                // Bytes are buffered and the activity time updated before the engine check, so
                // they stay queued even when the engine is missing.
                appendBytes(packet);
                this.lastActivityTime = System.currentTimeMillis();
                if (this.sslEngine == null) {
                        OpenpathLogging.e("reader " + this.index + " ssl engine is null");
                        resetTls();
                        scheduleReconnect();
                        return;
                }
                try {
                        ByteBuffer dec2 = ByteBuffer.allocate(this.sslEngine.getSession().getApplicationBufferSize());
                        // The decrypted output of every pass accumulates in enc, whose position
                        // marks the end of the plaintext.
                        ByteBuffer enc = ByteBuffer.allocate(this.sslEngine.getSession().getPacketBufferSize());
                        // Unwraps one TLS record per pass until the backlog is empty or an unwrap
                        // consumes nothing. Say 300 bytes hold a 200-byte record and the first 100
                        // bytes of a 150-byte record. The first pass consumes 200 and the second
                        // 0, leaving 100 bytes for the next packet.
                        do {
                                msg = ByteBuffer.wrap(pendingBytesArray());
                                res = this.sslEngine.unwrap(msg, enc);
                                OpenpathLogging.v("reader " + this.index + " consumed " + res.bytesConsumed() + " bytes");
                                discardBytes(res.bytesConsumed());
                                if (this.pendingBytes.size() <= 0) {
                                        break;
                                }
                        } while (res.bytesConsumed() != 0);
                        // After the handshake, decrypted data is treated as one HTTP response;
                        // during it, any output the engine needs to send is wrapped and written
                        // back.
                        if (this.sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
                                if (enc.position() > 0) {
                                        // Decoded with the platform default charset, limited to
                                        // the bytes all unwraps in the loop produced.
                                        String rawHttpResponse = new String(enc.array(), 0, enc.position());
                                        int newRequestId = -1;
                                        // Scans every CRLF-separated line, body included, and the
                                        // last X-OP-Request-Id line wins. Its number is cast to
                                        // int, keeping the low 32 bits, so "X-OP-Request-Id: 42"
                                        // gives 42.
                                        for (String headerLine : rawHttpResponse.split("\r\n")) {
                                                if (headerLine.startsWith("X-OP-Request-Id: ")) {
                                                        newRequestId = (int) Long.parseLong(headerLine.replace("X-OP-Request-Id: ", ""));
                                                }
                                        }
                                        OpenpathLogging.v("reader " + this.index + " received http response for request " + this.pendingRequestId + ":");
                                        for (String v : rawHttpResponse.split("\n")) {
                                                OpenpathLogging.v(v);
                                        }
                                        // A response without the header is taken as the answer to
                                        // the pending request. One with a different id, or one
                                        // arriving when nothing is pending, is only logged.
                                        if (this.requestPending && (newRequestId == -1 || newRequestId == this.pendingRequestId)) {
                                                this.requestPending = false;
                                                this.handler.removeCallbacks(this.requestTimeout);
                                                this.listener.postLabeled(this, this.pendingRequestId, rawHttpResponse);
                                        }
                                }
                        } else {
                                // Wraps with an empty source for as long as the engine asks,
                                // sending each non-empty result tagged with the handle.
                                while (this.sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_WRAP) {
                                        msg = ByteBuffer.allocate(0);
                                        dec = ByteBuffer.allocate(this.sslEngine.getSession().getPacketBufferSize());
                                        res = this.sslEngine.wrap(msg, dec);
                                        OpenpathLogging.v("reader " + this.index + " produced " + res.bytesProduced() + " bytes");
                                        if (res.bytesProduced() > 0) {
                                                byte[] dat = new byte[res.bytesProduced()];
                                                for (int i = 0; i < res.bytesProduced(); i++) {
                                                        dat[i] = dec.get(i);
                                                }
                                                this.manager.writeTlsChunks(this.handle, dat, new WriteProgressCallback() {
                                                        public final void onPacketSent(BluetoothDevice device, byte[] data, int progress) {
                                                                OpenpathLogging.v("reader " + index + " sent partial data " + data.length);
                                                        }
                                                });
                                        }
                                }
                        }
                        // Runs once, on the first call that finds the handshake finished;
                        // handshakeDone keeps later calls from repeating the check and the
                        // postReset.
                        if (this.sslEngine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING && !this.handshakeDone) {
                                // The engine does no hostname check, so the certificate's CN is compared with the peer host.
                                // getPeerCertificates, not the retired getPeerCertificateChain, which has no
                                // javax.security.cert implementation on the JVM.
                                String[] split = ((java.security.cert.X509Certificate) this.sslEngine.getSession().getPeerCertificates()[0]).getSubjectDN().getName().split(",");
                                String endPointId = "";
                                // Uses the value after the first = of the last token starting with
                                // cn= in any case; for subject CN=r1,O=x that value is r1.
                                for (String token : split) {
                                        if (token.toLowerCase().startsWith("cn=")) {
                                                endPointId = token.split("=")[1];
                                        }
                                }
                                if (!endPointId.equals(this.sslEngine.getPeerHost())) {
                                        OpenpathLogging.e("reader " + this.index + " hostname verification failed got \"" + endPointId + "\" expected \"" + this.sslEngine.getPeerHost() + "\"");
                                        // A mismatch throws inside the try, so it ends in the same
                                        // reset and reconnect as any SSLException.
                                        throw new SSLPeerUnverifiedException("Hostname Verification Failed");
                                }
                                OpenpathLogging.d("reader " + this.index + " tls handshake complete");
                                this.handshakeDone = true;
                                this.listener.postReset(this);
                        }
                } catch (SSLException e) {
                        OpenpathLogging.e("reader " + this.index + " ssl exception", e);
                        resetTls();
                        scheduleReconnect();
                }
        }

        void setHandler(Handler h) {
                this.handler = h;
        }

        void connect(BluetoothDevice device, FailCallback failCallback) {
                this.failCallback = failCallback;
                // Each call builds a new ReaderBleManager on the current handler and replaces
                // manager without closing the previous one.
                this.manager = new ReaderBleManager(this.context, this.handler);
                this.manager.setCallbacks(this.managerCallback);
                this.disconnected = false;
                // Connection attempts time out after 10000 ms and are retried 3 times without
                // autoConnect. On final failure the caller's callback runs, then managerCallback's
                // disconnect handler, so a failed connect takes the same path as a dropped link.
                this.manager.connect(device).useAutoConnect(false).timeout(10000).retry(3).fail(new FailCallback() {
                        public final void onRequestFailed(BluetoothDevice device, int status) {
                                ReaderConnection.this.failCallback.onRequestFailed(device, status);
                                managerCallback.onDeviceDisconnected(device);
                        }
                }).enqueue();
                // The flags are set after enqueue, which only queues the request, so connecting is
                // true while the attempt runs.
                this.connecting = true;
                this.connected = false;
        }

        void scheduleReconnect() {
                // Removing first keeps at most one queued run of reconnectTask.
                this.handler.removeCallbacks(this.reconnectTask);
                this.handler.post(this.reconnectTask);
        }

        boolean setInRange(boolean inRange) {
                // Returns false and does nothing when the state is unchanged, and true on a
                // transition.
                if (this.inRange == inRange) {
                        return false;
                }
                OpenpathLogging.d("reader " + this.index + (inRange ? " came into " : " went out of ") + "range");
                this.rssiStreak = 0;
                this.inRange = inRange;
                if (inRange) {
                        this.listener.postReconnect(this);
                } else {
                        this.disconnected = false;
                        this.listener.postSleep(this);
                }
                return true;
        }

        void sendApiRequest(String path, HashMap<String, String> apiHeaders, String body, int requestId, int timeout) {
                // A call made while another request is pending is dropped without notice or error.
                if (!this.requestPending) {
                        this.telemetry.onApiRequest();
                        // The addOne flag stays set until release.
                        if (path.contains("addOne")) {
                                this.telemetry.onAddOneRequest();
                                this.addOneRequest = true;
                        }
                        this.pendingRequestId = requestId;
                        this.requestPending = true;
                        // Content-Length counts bytes in the platform default charset, the same
                        // encoding sendTlsData uses, so it matches the body sent.
                        String req = "POST " + path + " HTTP/1.1\r\n" + "Host: " + this.serverSettings.getHost(this.index) + "\r\n" + "User-Agent: " + this.serverSettings.getUserAgent() + "\r\n" + "Accept: */*\r\n" + "Content-Type: application/json\r\n" + "Content-Length: " + body.getBytes().length + "\r\n";
                        if (apiHeaders != null) {
                                // HashMap iteration, so extra headers come in no fixed order.
                                for (String headerName : apiHeaders.keySet()) {
                                        req = req + headerName + ": " + apiHeaders.get(headerName) + "\r\n";
                                }
                        }
                        req = req + "\r\n" + body;
                        this.handler.removeCallbacks(this.requestTimeout);
                        // timeout is in milliseconds. Any earlier timer is removed first, so only
                        // this request's timer can fire.
                        this.handler.postDelayed(this.requestTimeout, timeout);
                        OpenpathLogging.v("reader " + this.index + " api request " + requestId + ":");
                        for (String v : req.split("\n")) {
                                OpenpathLogging.v(v);
                        }
                        sendTlsData(req);
                }
        }

        void cancelApiRequest(int requestId) {
                // Clears the pending state only when requestId matches the pending one; other ids
                // are ignored.
                if (!this.requestPending || requestId != this.pendingRequestId) {
                        return;
                }
                OpenpathLogging.v("reader " + this.index + " api request " + this.pendingRequestId + " canceled");
                this.requestPending = false;
                this.pendingRequestId = -1;
        }

        private void appendBytes(byte[] bytes) {
                for (byte b : bytes) {
                        this.pendingBytes.add(Byte.valueOf(b));
                }
        }

        private void sendTlsData(String data) {
                OpenpathLogging.v("reader " + this.index + " sending tls data");
                if (this.sslEngine == null) {
                        OpenpathLogging.e("reader " + this.index + " ssl engine is null");
                        resetTls();
                        scheduleReconnect();
                        return;
                }
                ByteBuffer dec = ByteBuffer.allocate(this.sslEngine.getSession().getApplicationBufferSize());
                ByteBuffer enc = ByteBuffer.allocate(this.sslEngine.getSession().getPacketBufferSize());
                // The source is the string's bytes in the platform default charset, and it takes
                // the place of the buffer allocated above.
                dec = ByteBuffer.wrap(data.getBytes());
                try {
                        // A single wrap call encrypts the request into enc, and the produced bytes
                        // go out tagged with handle.
                        SSLEngineResult res = this.sslEngine.wrap(dec, enc);
                        final byte[] msg = new byte[res.bytesProduced()];
                        for (int i = 0; i < res.bytesProduced(); i++) {
                                msg[i] = enc.get(i);
                        }
                        this.manager.writeTlsChunks(this.handle, msg, new WriteProgressCallback() {
                                public final void onPacketSent(BluetoothDevice device, byte[] data, int progress) {
                                        OpenpathLogging.v("reader " + index + " sent partial data " + data.length);
                                }
                        });
                } catch (SSLException e) {
                        OpenpathLogging.e("reader " + this.index + " ssl exception", e);
                        resetTls();
                        scheduleReconnect();
                }
        }
}
