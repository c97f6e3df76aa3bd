/*
 * Stand-in for an ACU's LAN door controller (part of HeliumServer's stand-in): HTTPS with mutual
 * TLS on 127.0.0.1, its certificate named as the SDK expects (acu<id>.org<org>.<env>...) and signed
 * by the stand-in CA, the phone's certificate checked against the same CA. It takes POST
 * /entries/<id>/unlock|revertState and /lockdownPlans/<id>/trigger|revert and answers with the
 * status and {"intCode": status}.
 */
package com.norvevik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Stands in for the door controller, listening only on 127.0.0.1. The request body is read and
 * discarded, and each request that passes the certificate and path checks goes to
 * HeliumServer.perform.
 */
public class AcuController {
  private static final Pattern PATH = Pattern.compile("/(entries|lockdownPlans)/(\\d+)/(unlock|revertState|trigger|revert)");

  private final HeliumServer server;
  private final HeliumServer.Acu acu;
  private final HttpsServer https;

  AcuController(HeliumServer server, HeliumServer.Acu acu, int port) throws Exception {
    this.server = server;
    this.acu = acu;
    SSLContext context = server.serverContext(acu.hostName(), false);
    https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(context) {
      @Override
      public void configure(HttpsParameters params) {
        SSLParameters parameters = context.getDefaultSSLParameters();
        parameters.setNeedClientAuth(true);
        params.setSSLParameters(parameters);
      }
    });
    https.createContext("/", this::handle);
    https.start();
  }

  private void handle(HttpExchange exchange) throws IOException {
    HeliumServer.readAll(exchange.getRequestBody());
    Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
    int status;
    try {
      X509Certificate cert = (X509Certificate) ((HttpsExchange) exchange).getSSLSession().getPeerCertificates()[0];
      HeliumServer.User user = server.userOfCertificate(cert);
      if (user == null) {
        status = 401;
      } else if (!path.matches() || !exchange.getRequestMethod().equals("POST")) {
        status = 404;
      } else {
        status = server.perform("lan", acu, user, path.group(3), Integer.parseInt(path.group(2)));
      }
    } catch (Exception e) {
      status = 401;
    }
    byte[] out = ("{\"intCode\":" + status + "}").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, out.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(out);
    }
  }

  void stop() {
    https.stop(0);
  }
}
