package com.norvevik.mobileaccesscore;

import android.content.pm.PackageInfo;
import android.os.Build;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import java.security.KeyStore;

/**
 * Reader TLS settings from the service: the user's key and certificate, the org CA chain as trust
 * anchors, and the ACU host behind each reader.
 */
class ForegroundServerSettings implements BleManager.ServerSettings {
  final OpenpathForegroundService service;

  ForegroundServerSettings(OpenpathForegroundService service) {
    this.service = service;
  }

  @Override
  public SSLContext getSslContext() {
    if (service.userOpal == null) {
      return null;
    }
    try {
      KeyStore userStore = service.credentialStore.buildUserKeyStore(service.userOpal);
      KeyStore caStore = service.credentialStore.buildCaKeyStore(service.userOpal, service.userOpal);
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(userStore, null);
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init(caStore);
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
      return context;
    } catch (Exception e) {
      // No usable credentials yet: no TLS session can start.
      OpenpathLogging.e("ssl context", e);
      return null;
    }
  }

  @Override
  public String getHost(int readerId) {
    return service.acuNames.get(service.acuByReader.get(readerId));
  }

  @Override
  public String getUserAgent() {
    String version = "";
    try {
      PackageInfo pkg = service.getPackageManager().getPackageInfo(service.getPackageName(), 0);
      version = pkg.versionName;
    } catch (Exception e) {
      OpenpathLogging.e("error reading package version", e);
    }
    return service.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
  }

  @Override
  public int getAccessPayload() {
    return service.mobileId;
  }

  // A reader is saved once a connection to it has been made.
  @Override
  public boolean isReaderSaved(int readerId) {
    return service.bleManager != null && service.bleManager.getReaderConnection(readerId) != null;
  }
}
