/*
 * Stand-in for the door-access cloud the SDK (com.norvevik.mobileaccesscore) talks to, which can't
 * be had on this machine: the "helium" HTTPS JSON API (setup-token validate and use with a CSR it
 * signs, syncMobile, awsCredentials, sendFeedback) on 127.0.0.1, plus its MQTT side (HeliumCloud)
 * and the LAN door controllers (AcuController). It keeps an in-memory store of org, ACUs with their
 * entries, readers (with their touch and auto unlock levels) and lockdown plans, users and what
 * they may open, setup tokens and credentials.
 *
 * The API is HTTPS with a certificate made at run time and signed by the stand-in's own CA (made at
 * start). The SDK trusts the platform's CAs only, so the process that runs the SDK trusts this CA
 * the way a device would after the CA is installed: HttpsURLConnection.setDefaultSSLSocketFactory(
 * server.trustContext().getSocketFactory()). The setup tokens it issues carry the API's URL in their
 * heliumEndpoint claim, which is where the SDK sends every later call.
 */
package com.norvevik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.IETFUtils;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

public class HeliumServer {
  public static final String ENV = "dev";

  /** A door (entry) of an ACU and the reader beside it. */
  public static class Entry {
    public final int id;
    public final String name;
    public final int readerId;
    public final String readerName;
    public final int port;
    /** The signal levels at which the reader opens on a touch and for a phone coming up to it (0: off). */
    volatile int touchUnlockRssi;
    volatile int autoUnlockRssi;

    Entry(int id, String name, int readerId, String readerName, int port) {
      this.id = id;
      this.name = name;
      this.readerId = readerId;
      this.readerName = readerName;
      this.port = port;
    }
  }

  /** A lockdown plan over the zone of an ACU. */
  public static class Plan {
    public final int id;
    public final String name;
    public volatile boolean active;

    Plan(int id, String name) {
      this.id = id;
      this.name = name;
    }
  }

  /** An access control unit: its doors, readers, plans and, once a LAN controller runs, its IP. */
  public static class Acu {
    public final int id;
    final Map<Integer, Entry> entries = new LinkedHashMap<>();
    final Map<Integer, Plan> plans = new LinkedHashMap<>();
    volatile long createdTs = System.currentTimeMillis();
    volatile String lanIp = "";
    /** An ACU that is off line gets no door requests through the cloud, so none are answered. */
    public volatile boolean online = true;

    Acu(int id) {
      this.id = id;
    }

    public String opal() {
      return "opal:" + ENV + ":helium:alpha:" + ORG_ID + ":acu:" + id;
    }

    /** The TLS name of the ACU, as the SDK builds it. */
    public String hostName() {
      return "acu" + id + ".org" + ORG_ID + "." + ENV + ".accessvendor.example";
    }
  }

  /** A user, the entries and plans granted to them, and their current phone credential. */
  public static class User {
    public final int id;
    public final String email;
    final Set<Integer> entries = new LinkedHashSet<>();
    final Set<Integer> plans = new LinkedHashSet<>();
    volatile Credential credential;

    User(int id, String email) {
      this.id = id;
      this.email = email;
    }

    public String opal() {
      return "opal:" + ENV + ":helium:alpha:" + ORG_ID + ":user:" + id;
    }
  }

  /** A provisioned phone credential. A later provisioning of the same user supersedes it. */
  static class Credential {
    final int id;
    final int mobileId;
    final String apiToken = UUID.randomUUID().toString();
    final User user;
    final BigInteger certSerial;
    final String provisionedAt;
    volatile boolean superseded;
    volatile boolean revoked;

    Credential(int id, int mobileId, User user, BigInteger certSerial, String provisionedAt) {
      this.id = id;
      this.mobileId = mobileId;
      this.user = user;
      this.certSerial = certSerial;
      this.provisionedAt = provisionedAt;
    }
  }

  static class SetupToken {
    final User user;
    final long expiresAt;
    boolean used;

    SetupToken(User user, long expiresAt) {
      this.user = user;
      this.expiresAt = expiresAt;
    }
  }

  static final int ORG_ID = 7;
  static final String ORG_NAME = "Norvevik House";

  final Map<Integer, Acu> acus = new LinkedHashMap<>();
  final Map<Integer, User> users = new LinkedHashMap<>();
  final Map<String, SetupToken> setupTokens = new LinkedHashMap<>();
  final Map<Integer, Credential> credentials = new LinkedHashMap<>();
  /** Feedback received: subject, message and the number of attachments. */
  public final List<JSONObject> feedback = new ArrayList<>();
  /** Requests the doors carried out: "cloud|lan unlock entry 12 by opal:..." and the like. */
  public final List<String> doorLog = new ArrayList<>();
  /** The last body each credential sent to syncMobile, by credential id. */
  public final Map<Integer, JSONObject> syncs = new LinkedHashMap<>();
  /** Automated feedback the next syncMobile asks of the user, by user id. */
  final Map<Integer, JSONArray> pendingActions = new LinkedHashMap<>();

  private final SecureRandom random = new SecureRandom();
  private final byte[] jwtSecret = new byte[32];
  private int nextId = 100;
  final KeyPair caKeys;
  final X509Certificate caCert;
  private HttpsServer https;
  private String baseUrl;
  final HeliumCloud cloud = new HeliumCloud(this);
  private final List<AcuController> controllers = new ArrayList<>();

  public HeliumServer() {
    random.nextBytes(jwtSecret);
    if (Security.getProvider("SC") == null) {
      Security.addProvider(new BouncyCastleProvider());
    }
    try {
      caKeys = newKeyPair();
      X500Name name = new X500Name("CN=Norvevik stand-in CA,O=" + ORG_NAME);
      JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
          new Date(System.currentTimeMillis() - 3600_000L), new Date(System.currentTimeMillis() + 86400_000L * 365),
          name, caKeys.getPublic());
      builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
      caCert = sign(builder);
    } catch (Exception e) {
      throw new IllegalStateException("could not make the stand-in CA", e);
    }
  }

  // ---- the store, as the org's admin would set it up ----

  public synchronized User addUser(String email) {
    User user = new User(nextId++, email);
    users.put(user.id, user);
    return user;
  }

  public synchronized Acu addAcu(int acuId) {
    Acu acu = new Acu(acuId);
    acus.put(acuId, acu);
    return acu;
  }

  public synchronized void addEntry(int acuId, int entryId, String name, int readerId, String readerName) {
    Acu acu = acus.get(acuId);
    acu.entries.put(entryId, new Entry(entryId, name, readerId, readerName, acu.entries.size() + 1));
    acu.createdTs = System.currentTimeMillis();
  }

  public synchronized void addPlan(int acuId, int planId, String name) {
    Acu acu = acus.get(acuId);
    acu.plans.put(planId, new Plan(planId, name));
    acu.createdTs = System.currentTimeMillis();
  }

  /**
   * The reader opens its door on a touch for a phone whose signal reaches touchRssi, and for one
   * whose signal stays above autoRssi (auto unlock); 0 turns either off.
   */
  public synchronized void setUnlockLevels(int readerId, int touchRssi, int autoRssi) {
    for (Acu acu : acus.values()) {
      for (Entry entry : acu.entries.values()) {
        if (entry.readerId == readerId) {
          entry.touchUnlockRssi = touchRssi;
          entry.autoUnlockRssi = autoRssi;
          acu.createdTs = System.currentTimeMillis();
        }
      }
    }
  }

  public synchronized void grantEntry(User user, int entryId) {
    user.entries.add(entryId);
  }

  public synchronized void grantPlan(User user, int planId) {
    user.plans.add(planId);
  }

  /** A setup token for the user that is good for ttlSeconds (negative: already expired). */
  public synchronized String issueSetupToken(User user, long ttlSeconds) {
    long now = System.currentTimeMillis() / 1000;
    try {
      JSONObject header = new JSONObject().put("alg", "HS256").put("typ", "JWT");
      JSONObject claims = new JSONObject().put("userOpal", user.opal()).put("email", user.email)
          .put("heliumEndpoint", baseUrl).put("iat", now).put("exp", now + ttlSeconds)
          .put("jti", UUID.randomUUID().toString());
      String unsigned = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
          + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
      String token = unsigned + "." + b64(hmac(unsigned));
      setupTokens.put(token, new SetupToken(user, (now + ttlSeconds) * 1000));
      return token;
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The user's current credential is revoked: the API answers its calls with 401. */
  public synchronized void revokeCredential(User user) {
    if (user.credential != null) {
      user.credential.revoked = true;
    }
  }

  /** The next syncMobile of the user asks the phone for automated feedback. */
  public synchronized void requestFeedback(User user, String reason) {
    try {
      JSONObject action = new JSONObject()
          .put("credentialActionType", new JSONObject().put("id", 1).put("name", "automatedFeedback"))
          .put("reason", reason)
          .put("requestedByIdentity", new JSONObject().put("id", 1).put("email", "admin@norvevik.example"));
      pendingActions.computeIfAbsent(user.id, k -> new JSONArray()).put(action);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public synchronized boolean isPlanActive(int planId) {
    for (Acu acu : acus.values()) {
      if (acu.plans.containsKey(planId)) {
        return acu.plans.get(planId).active;
      }
    }
    return false;
  }

  // ---- start and stop ----

  /** Starts the API on 127.0.0.1 at a free port; returns its base URL. */
  public String start() throws Exception {
    https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(serverContext("127.0.0.1", true)));
    https.createContext("/", this::handle);
    https.start();
    baseUrl = "https://127.0.0.1:" + https.getAddress().getPort();
    return baseUrl;
  }

  /** Points the cloud side at an MQTT broker (tcp://host:port); the API hands it out as atsEndpoint. */
  public void connectBroker(String brokerUri) throws Exception {
    cloud.connect(brokerUri);
  }

  /** Starts the LAN door controller of an ACU on 127.0.0.1 at port (the SDK calls port 443). */
  public AcuController startController(int acuId, int port) throws Exception {
    AcuController controller = new AcuController(this, acus.get(acuId), port);
    controllers.add(controller);
    acus.get(acuId).lanIp = "127.0.0.1";
    return controller;
  }

  public void stop() {
    cloud.close();
    for (AcuController controller : controllers) {
      controller.stop();
    }
    if (https != null) {
      https.stop(0);
    }
  }

  /** A TLS context that trusts this stand-in's CA, for the process that runs the SDK. */
  public SSLContext trustContext() throws Exception {
    KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
    trust.load(null, null);
    trust.setCertificateEntry("ca", caCert);
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(trust);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(null, tmf.getTrustManagers(), null);
    return context;
  }

  // ---- the API ----

  private static final Pattern TOKEN_PATH = Pattern.compile("/tokens/setupMobileTokens/([^/]+)/(validate|use)");
  private static final Pattern USER_PATH =
      Pattern.compile("/orgs/(\\d+)/users/(\\d+)(?:/credentials/(\\d+))?/(syncMobile|awsCredentials|sendFeedback)");

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getQuery();
    String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    Object[] reply;
    try {
      synchronized (this) {
        Matcher token = TOKEN_PATH.matcher(path);
        Matcher user = USER_PATH.matcher(path);
        if (token.matches() && exchange.getRequestMethod().equals("POST")) {
          reply = token.group(2).equals("validate") ? validate(token.group(1)) : use(token.group(1), body);
        } else if (user.matches()) {
          reply = userCall(exchange, user, query, body);
        } else {
          reply = error(404, "Not Found", "No such route.");
        }
      }
    } catch (Exception e) {
      reply = error(500, "Internal Server Error", String.valueOf(e));
    }
    byte[] out = reply[1].toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders((Integer) reply[0], out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
  }

  private Object[] validate(String token) throws JSONException {
    SetupToken setup = setupTokens.get(token);
    if (setup == null || !hmacValid(token)) {
      return error(404, "Not Found", "Setup token not found.");
    }
    boolean valid = !setup.used && setup.expiresAt > System.currentTimeMillis();
    return ok(new JSONObject().put("isValid", valid));
  }

  private Object[] use(String token, String body) throws Exception {
    SetupToken setup = setupTokens.get(token);
    if (setup == null || !hmacValid(token) || setup.used || setup.expiresAt <= System.currentTimeMillis()) {
      return error(400, "Bad Request", "Setup token is not valid.");
    }
    PKCS10CertificationRequest csr;
    try (PEMParser parser = new PEMParser(new StringReader(new JSONObject(body).getString("csr")))) {
      csr = (PKCS10CertificationRequest) parser.readObject();
    }
    if (csr == null || !csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider("SC")
        .build(csr.getSubjectPublicKeyInfo()))) {
      return error(400, "Bad Request", "The CSR is not signed by its key.");
    }
    String cn = IETFUtils.valueToString(csr.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue());
    User user = setup.user;
    if (!cn.equals(user.opal())) {
      return error(400, "Bad Request", "The CSR is not for this user.");
    }
    setup.used = true;
    BigInteger serial = new BigInteger(64, random);
    PublicKey key = new JcaPKCS10CertificationRequest(csr).setProvider("SC").getPublicKey();
    X509Certificate cert = sign(new JcaX509v3CertificateBuilder(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()),
        serial, new Date(System.currentTimeMillis() - 60_000L), new Date(System.currentTimeMillis() + 86400_000L * 30),
        csr.getSubject(), key));
    if (user.credential != null) {
      user.credential.superseded = true;
    }
    Credential credential = new Credential(nextId++, nextId++, user, serial, timestamp(new Date()));
    credentials.put(credential.id, credential);
    user.credential = credential;
    JSONObject data = new JSONObject()
        .put("environment", new JSONObject().put("opalEnv", ENV))
        .put("credential", credentialJson(credential))
        .put("accessToken", new JSONObject().put("token", credential.apiToken))
        .put("userCert", new JSONObject().put("certificate", pem(cert))
            .put("certChain", new JSONArray().put(new JSONObject().put("pem", pem(caCert)))))
        .put("user", new JSONObject().put("opal", user.opal()).put("email", user.email));
    return ok(data);
  }

  private Object[] userCall(HttpExchange exchange, Matcher path, String query, String body) throws Exception {
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    Credential credential = null;
    for (Credential c : credentials.values()) {
      if (c.apiToken.equals(auth)) {
        credential = c;
      }
    }
    if (credential == null || credential.revoked || Integer.parseInt(path.group(1)) != ORG_ID
        || Integer.parseInt(path.group(2)) != credential.user.id
        || (path.group(3) != null && Integer.parseInt(path.group(3)) != credential.id)) {
      return error(401, "Unauthorized", "Invalid token.");
    }
    if (credential.superseded) {
      return error(400, "Bad Request", "This credential was provisioned on another device. Please re-provision.");
    }
    User user = credential.user;
    switch (path.group(4)) {
      case "syncMobile": {
        syncs.put(credential.id, new JSONObject(body));
        String options = query == null ? "" : query;
        JSONObject data = new JSONObject()
            .put("credentialConfig", new JSONObject().put("logLevel", "info"))
            .put("userScopes", new JSONArray().put("o" + ORG_ID + ":user"));
        if (options.contains("withFullCaChain")) {
          data.put("userCert", new JSONObject().put("caChain",
              new JSONArray().put(new JSONObject().put("pem", pem(caCert)))));
        }
        if (options.contains("withNfcData")) {
          data.put("credential", credentialJson(credential));
        }
        JSONArray actions = pendingActions.remove(user.id);
        if (actions != null) {
          data.put("credentialActions", actions);
        }
        return ok(data);
      }
      case "awsCredentials": {
        JSONArray topics = new JSONArray();
        JSONArray things = new JSONArray();
        for (Acu acu : acusOf(user)) {
          topics.put("$aws/things/" + acu.opal().replace(':', '_') + "/shadow/update/documents");
          things.put(new JSONObject().put("opal", acu.opal()).put("shadow", shadow(acu)));
        }
        JSONObject data = new JSONObject()
            .put("expiration", timestamp(new Date(System.currentTimeMillis() + 3600_000L)))
            .put("atsEndpoint", cloud.brokerUri)
            .put("accessKeyId", "ASIA" + Long.toHexString(random.nextLong()).toUpperCase(Locale.US))
            .put("secretAccessKey", UUID.randomUUID().toString())
            .put("sessionToken", UUID.randomUUID().toString())
            .put("subscribeTopics", topics)
            .put("things", things);
        return ok(data);
      }
      default: {
        JSONObject request = new JSONObject(body);
        feedback.add(new JSONObject().put("userOpal", user.opal())
            .put("subject", request.getString("subject")).put("message", request.getString("message"))
            .put("attachments", request.getJSONArray("attachments").length()));
        return ok(new JSONObject());
      }
    }
  }

  // ---- what the cloud and the controllers share ----

  /** The ACUs holding an entry or plan the user was granted. */
  synchronized List<Acu> acusOf(User user) {
    List<Acu> result = new ArrayList<>();
    for (Acu acu : acus.values()) {
      boolean granted = false;
      for (int entry : user.entries) {
        granted |= acu.entries.containsKey(entry);
      }
      for (int plan : user.plans) {
        granted |= acu.plans.containsKey(plan);
      }
      if (granted) {
        result.add(acu);
      }
    }
    return result;
  }

  /** The user a certificate was issued to, when it is the live credential of that user. */
  synchronized User userOfCertificate(X509Certificate cert) {
    try {
      cert.verify(caKeys.getPublic());
    } catch (Exception e) {
      return null;
    }
    for (Credential credential : credentials.values()) {
      if (credential.certSerial.equals(cert.getSerialNumber()) && !credential.revoked && !credential.superseded) {
        return credential.user;
      }
    }
    return null;
  }

  synchronized User userByOpal(String opal) {
    for (User user : users.values()) {
      if (user.opal().equals(opal)) {
        return user;
      }
    }
    return null;
  }

  /**
   * Carries out a door request of an ACU for the user: unlock an entry, trigger or revert a
   * lockdown plan. Returns the HTTP status the ACU answers with.
   */
  synchronized int perform(String via, Acu acu, User user, String action, int id) {
    boolean entry = action.equals("unlock") || action.equals("revertState");
    boolean allowed = entry ? acu.entries.containsKey(id) && user.entries.contains(id)
        : acu.plans.containsKey(id) && user.plans.contains(id);
    if (!allowed) {
      doorLog.add(via + " denied " + action + " " + id + " by " + user.opal());
      return 403;
    }
    if (!entry) {
      acu.plans.get(id).active = action.equals("trigger") || action.equals("triggerLockdownPlan");
      acu.createdTs = System.currentTimeMillis();
      cloud.pushConfig(acu);
    }
    doorLog.add(via + " " + action + " " + id + " by " + user.opal());
    return 200;
  }

  synchronized JSONObject acuConfig(Acu acu) throws JSONException {
    JSONObject entries = new JSONObject();
    JSONObject ports = new JSONObject();
    for (Entry entry : acu.entries.values()) {
      entries.put("" + entry.id, new JSONObject().put("name", entry.name).put("defaultEntryState", "locked")
          .put("color", "#2f6fdf").put("readerPortNumbers", new JSONArray().put(entry.port))
          .put("cameraIds", new JSONArray()));
      ports.put("" + entry.port, new JSONObject().put("readerId", entry.readerId).put("name", entry.readerName)
          .put("capTouchEnabled", entry.touchUnlockRssi != 0).put("capTouchRssi", entry.touchUnlockRssi)
          .put("autoUnlockEnabled", entry.autoUnlockRssi != 0).put("autoUnlockRssi", entry.autoUnlockRssi));
    }
    JSONArray plans = new JSONArray();
    for (Plan plan : acu.plans.values()) {
      plans.put(new JSONObject().put("id", plan.id).put("name", plan.name).put("opal", planOpal(plan.id))
          .put("ordinal", plan.id).put("isActive", plan.active)
          .put("zoneStates", new JSONArray().put(new JSONObject().put("zoneId", acu.id))));
    }
    JSONObject config = new JSONObject().put("acuId", acu.id).put("acuOpal", acu.opal())
        .put("created_ts", acu.createdTs)
        .put("org", new JSONObject().put("id", ORG_ID).put("name", ORG_NAME))
        .put("entryId", entries).put("reader", new JSONObject().put("portNumber", ports))
        .put("entryStates", new JSONArray()
            .put(new JSONObject().put("code", "locked").put("isLocked", true).put("isPublic", true)
                .put("triggerMethodCodes", new JSONArray().put("card:reader:swipe").put("mobile:ble:touch")
                    .put("mobile:wifi:button").put("mobile:cloud:button")))
            .put(new JSONObject().put("code", "unlocked").put("isLocked", false).put("isPublic", true)
                .put("triggerMethodCodes", new JSONArray())));
    if (!acu.plans.isEmpty()) {
      config.put("lockdownPlans", plans).put("zones", new JSONArray().put(new JSONObject().put("id", acu.id)));
    }
    return config;
  }

  /** The signed access token of the user for one ACU: what they may open there. */
  synchronized JSONObject accessToken(Acu acu, User user) throws JSONException {
    JSONArray commands = new JSONArray();
    for (int entry : user.entries) {
      if (acu.entries.containsKey(entry)) {
        commands.put(new JSONObject().put("entryOpal", "opal:" + ENV + ":helium:alpha:" + ORG_ID + ":entry:" + entry)
            .put("access", "allow").put("action", "unlock"));
      }
    }
    for (int plan : user.plans) {
      if (acu.plans.containsKey(plan)) {
        commands.put(new JSONObject().put("lockdownPlanOpal", planOpal(plan)).put("access", "allow").put("action", "lockdown"));
        commands.put(new JSONObject().put("lockdownPlanOpal", planOpal(plan)).put("access", "allow").put("action", "revertLockdown"));
      }
    }
    String revision = "r" + (commands.toString().hashCode() & 0x7fffffff);
    return new JSONObject().put("acuOpal", acu.opal()).put("revision", revision)
        .put("token", new JSONObject().put("time", new JSONObject().put("issue", System.currentTimeMillis() / 1000))
            .put("user", new JSONObject().put("opal", user.opal()).put("hasRemoteUnlock", true)
                .put("isOverrideAllowed", false).put("credentials", new JSONObject()))
            .put("command", commands));
  }

  JSONObject shadow(Acu acu) throws JSONException {
    return new JSONObject().put("state", new JSONObject().put("reported", new JSONObject().put("status",
        new JSONObject().put("network", new JSONObject().put("eth0", new JSONObject().put("ipv4", acu.lanIp).put("ipv6", ""))))));
  }

  /** A TLS server context for the given name (IP or DNS), signed by the CA. */
  SSLContext serverContext(String name, boolean ip) throws Exception {
    KeyPair keys = newKeyPair();
    JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
        X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()), new BigInteger(64, random),
        new Date(System.currentTimeMillis() - 60_000L), new Date(System.currentTimeMillis() + 86400_000L),
        new X500Name("CN=" + name), keys.getPublic());
    builder.addExtension(Extension.subjectAlternativeName, false,
        new GeneralNames(new GeneralName(ip ? GeneralName.iPAddress : GeneralName.dNSName, name)));
    X509Certificate cert = sign(builder);
    char[] password = "stand-in".toCharArray();
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    store.setKeyEntry("server", keys.getPrivate(), password, new X509Certificate[] {cert, caCert});
    store.setCertificateEntry("ca", caCert);
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(store, password);
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    KeyStore trust = KeyStore.getInstance("PKCS12");
    trust.load(null, null);
    trust.setCertificateEntry("ca", caCert);
    tmf.init(trust);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
    return context;
  }

  // ---- helpers ----

  static String planOpal(int planId) {
    return "opal:" + ENV + ":helium:alpha:" + ORG_ID + ":lockdownPlan:" + planId;
  }

  private JSONObject credentialJson(Credential credential) throws JSONException {
    return new JSONObject().put("id", credential.id).put("mobile", new JSONObject()
        .put("id", credential.mobileId).put("provisionedAt", credential.provisionedAt)
        .put("appId", "F5" + credential.mobileId).put("appReadKeyNumber", 1)
        .put("appReadKey", Long.toHexString(credential.certSerial.longValue())).put("fileNumber", 1)
        .put("fileOffset", 0).put("fileData", Integer.toHexString(credential.mobileId)));
  }

  private X509Certificate sign(JcaX509v3CertificateBuilder builder) throws Exception {
    return new JcaX509CertificateConverter().getCertificate(
        builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(caKeys.getPrivate())));
  }

  private static KeyPair newKeyPair() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
    generator.initialize(new ECGenParameterSpec("secp256r1"));
    return generator.generateKeyPair();
  }

  static String pem(Object object) throws IOException {
    StringWriter out = new StringWriter();
    try (JcaPEMWriter writer = new JcaPEMWriter(out)) {
      writer.writeObject(object);
    }
    return out.toString();
  }

  static String timestamp(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  private boolean hmacValid(String token) {
    int dot = token.lastIndexOf('.');
    return dot > 0 && b64(hmac(token.substring(0, dot))).equals(token.substring(dot + 1));
  }

  private byte[] hmac(String text) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
      return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static String b64(byte[] bytes) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  private static Object[] ok(JSONObject data) throws JSONException {
    return new Object[] {200, new JSONObject().put("data", data)};
  }

  private static Object[] error(int status, String error, String message) {
    try {
      return new Object[] {status, new JSONObject().put("error", error).put("message", message)};
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    while ((n = in.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
