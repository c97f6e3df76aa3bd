/*
 * Keeps per-user secrets in small encrypted text files, and keys and certificates in a BKS key
 * store, all under the app's files directory. An RSA key pair held in the Android Keystore
 * encrypts a random password saved in op-ks-pass. That password unlocks the BKS file, and its
 * first 16 bytes form the AES key for the "key,value" line files. Every write reads the whole
 * file, changes the map and encrypts the whole file again. Certificate chains are stored as one
 * alias per certificate, named prefix-index, so they can be read back in order. The BKS store is
 * cached in a field after the first load and written back after each change.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.amazonaws.util.StringInputStream;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v1CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jcajce.provider.asymmetric.x509.CertificateFactory;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemObjectGenerator;
import org.spongycastle.util.io.pem.PemWriter;

/**
 * Stores keys, certificates and encrypted user data.
 *
 */
class Ca {

  // Instance vars
  private final String securityTag = "titanium_security";
  /**
   * Supplies the files directory used for every path, and the context that pre-M key generation
   * needs.
   */
  private Context context;
  /**
   * Cached BKS store, null until getBksKeyStore first runs. clearAllData sets it back to null so
   * the next access builds it again.
   */
  private KeyStore bksKeyStore = null;

  /**
   * Gives each thread it creates the same fixed name and maximum priority; used by the batch-save
   * executors.
   */
  private class NamedThreadFactory implements ThreadFactory {
    private final String name;
    public NamedThreadFactory(String name) {
      this.name = name;
    }
    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, name);
      t.setPriority(Thread.MAX_PRIORITY);
      return t;
    }
  }

  /**
   * Adapts one certificate to PemWriter by wrapping its DER encoding with the CERTIFICATE label;
   * on an encoding error it logs and returns null.
   */
  private class CertificatePemGenerator implements PemObjectGenerator {
    Certificate certificate;

    CertificatePemGenerator(Certificate certificate) {
      this.certificate = certificate;
    }

    @Override
    public PemObject generate() {
      try {
        return new PemObject("CERTIFICATE", certificate.getEncoded());
      } catch (CertificateEncodingException e) {
        OpenpathLogging.e("failed to generate pem", e);
      }
      return null;
    }
  }

  /**
   * Ca - class constructor
   *
   */
  Ca(Context context) {

    // Capture context
    this.context = context;

    // Ensure we've got everything setup
    try {
      // Opens or creates the BKS store at construction. Exceptions are logged and not rethrown, so
      // the object is still built when the store cannot be opened.
      getBksKeyStore();
    } catch (CertificateException | NoSuchAlgorithmException | NoSuchProviderException
        | IOException | InvalidAlgorithmParameterException | KeyStoreException
        | NoSuchPaddingException | UnrecoverableKeyException | InvalidKeyException e) {
      OpenpathLogging.e("failed to load key store", e);
    }

  } // constructor

  // /////////////////
  // Private Methods
  // /////////////////

  private synchronized void saveEntries(String prefix, HashMap<String, String> newEntries, String filename)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // Merges the new entries into what is already in the file, storing each under prefix-key. For
    // example, prefix "u1" with key "site" is stored as "u1-site". A key that already exists is
    // overwritten and all other keys are kept.
    HashMap<String, String> entries = loadEncryptedMap(filename);

    for (String newEntryKey : newEntries.keySet()) {
      String key = prefix + "-" + newEntryKey;
      entries.put(key, newEntries.get(newEntryKey));
    }

    // Build string to encrypt with delimiters
    StringBuilder s = new StringBuilder();

    // Writes one "key,value" line per entry, in HashMap iteration order. The loader splits on the
    // first comma, so a value may contain commas but a key may not.
    for (String key : entries.keySet()) {

      s.append(key);
      s.append(",");
      s.append(entries.get(key));
      s.append(String.format("\n"));

    }

    // The whole file is encrypted and replaced, not appended to.
    encryptToFile(s.toString(), this.context.getFilesDir() + filename);
  }

  private void putEntry(String key, String value, String filename)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // Same read-modify-write cycle as saveEntries, but for one entry, and the key is stored
    // exactly as given with no prefix.
    HashMap<String, String> entries = loadEncryptedMap(filename);

    entries.put(key, value);

    // Build string to encrypt with delimiters
    String s = "";

    for (String entryKey : entries.keySet()) {
      s += entryKey + "," + entries.get(entryKey) + String.format("\n");
    }

    encryptToFile(s, this.context.getFilesDir() + filename);
  }

  /**
   * Makes sure an RSA pair exists under opPassAlias, generating it only when the alias is absent,
   * and returns the loaded Android Keystore for the caller to use.
   */
  private KeyStore ensurePasswordKeyPair() throws KeyStoreException, CertificateException,
      NoSuchAlgorithmException, IOException, NoSuchProviderException,
      InvalidAlgorithmParameterException {

    KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
    androidKeyStore.load(null);

    if (!androidKeyStore.containsAlias("opPassAlias")) {

      OpenpathLogging.v("generating new password keypair");

      // API 23 and later use KeyGenParameterSpec, limited to encrypt and decrypt with PKCS1
      // padding. Older versions use KeyPairGeneratorSpec, which needs the context, a subject and a
      // validity window.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        AlgorithmParameterSpec spec = new KeyGenParameterSpec.Builder("opPassAlias",
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512).build();
        kpg.initialize(spec);
        kpg.generateKeyPair();
      } else {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The generated certificate is valid from now until 30 years later.
        end.add(Calendar.YEAR, 30);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(this.context)
            .setAlias("opPassAlias").setSubject(new X500Principal("CN=opPassAlias"))
            .setSerialNumber(BigInteger.ONE).setStartDate(start.getTime()).setEndDate(end.getTime())
            .build();
        kpg.initialize(spec);
        kpg.generateKeyPair();
      }
    }

    OpenpathLogging.v("loaded password keypair");

    return androidKeyStore;
  }

  private synchronized String getStorePassword() throws KeyStoreException, NoSuchProviderException,
      NoSuchAlgorithmException, InvalidAlgorithmParameterException, UnrecoverableKeyException,
      IOException, CertificateException, InvalidKeyException, NoSuchPaddingException {

    // The returned password both unlocks the BKS file and keys every AES data file. Replacing it
    // leaves data written under the old password unreadable.
    KeyStore androidKeyStore = ensurePasswordKeyPair();
    File passwordFile = new File(this.context.getFilesDir() + "op-ks-pass");
    String password;

    // Both the file and the alias must exist. If either is missing, a new password is generated
    // and op-ks-pass is overwritten.
    if (passwordFile.exists() && androidKeyStore.containsAlias("opPassAlias")) {

      OpenpathLogging.v("loading password from file and decrypting");

      int size = (int) passwordFile.length();
      byte[] encryptedPassword = new byte[size];
      try (BufferedInputStream passwordStream = new BufferedInputStream(new FileInputStream(passwordFile))) {
        passwordStream.read(encryptedPassword, 0, size);
      }

      PrivateKey prKey = (PrivateKey) androidKeyStore.getKey("opPassAlias", null);
      Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, prKey);

      CipherInputStream cipherInputStream = new CipherInputStream(
          new ByteArrayInputStream(encryptedPassword), cipher);

      // Decrypted bytes are gathered one at a time because the plaintext length is only known when
      // the stream ends.
      final ArrayList<Byte> values = new ArrayList<Byte>();
      int nextByte;

      while ((nextByte = cipherInputStream.read()) != -1) {
        values.add((byte) nextByte);
      }

      final byte[] bytes = new byte[values.size()];

      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = values.get(i);
      }

      // The password holds only base-32 digits, so decoding it as UTF-8 gives back the same
      // characters that were encrypted.
      password = new String(bytes, 0, bytes.length, "UTF-8");
      OpenpathLogging.v("loaded password from file");

    } else {

      // 130 random bits printed in base 32 give at most 26 characters (130 / 5), using 0-9 and
      // a-v. Leading zero digits are dropped, so the password can be shorter.
      password = (new BigInteger(130, new SecureRandom())).toString(32);

      OpenpathLogging.v("generated new password");
      OpenpathLogging.v("encrypting new password and saving to file");

      PublicKey pubKey = androidKeyStore.getCertificate("opPassAlias").getPublicKey();
      Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, pubKey);

      // Uses the platform charset; the base-32 characters encode the same way in ASCII and UTF-8.
      byte[] input = password.getBytes();

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      CipherOutputStream cipherOutputStream = new CipherOutputStream(baos, cipher);
      cipherOutputStream.write(input);
      // Closing the cipher stream flushes the final RSA block; without it, baos would hold no
      // ciphertext.
      cipherOutputStream.close();

      byte[] encrypted = baos.toByteArray();
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(passwordFile));
      bos.write(encrypted);
      bos.close();
    }

    return password;
  }

  private void saveBksKeyStore() throws IOException, CertificateException,
      NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException,
      InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException,
      KeyStoreException {

    // Writes the cached store, with all pending alias changes, to op-bks-ks, protected by the
    // store password.
    KeyStore bksKeyStore = getBksKeyStore();
    FileOutputStream fos = new FileOutputStream(this.context.getFilesDir() + "op-bks-ks");
    bksKeyStore.store(fos, getStorePassword().toCharArray());
    fos.close();
  }

  private void encryptToFile(String str, String path)
      throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
      NoSuchProviderException, InvalidAlgorithmParameterException, IOException,
      NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
      UnrecoverableKeyException {

    // Get bytes of password from store, pad to 16 for aes
    byte[] aesKey = new byte[16];

    // The AES key is the first 16 bytes of the password. A 26-character password is cut to 16. A
    // shorter one is copied in full, and the remaining bytes of aesKey stay zero.
    byte[] keyBytes = getStorePassword().getBytes();

    System.arraycopy(keyBytes, 0, aesKey, 0, keyBytes.length < 16 ? keyBytes.length : 16);

    // Construct secret key from generated key bytes
    SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
    // decryptFile must use this same transformation and key derivation, or reads fail with a
    // padding error.
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key);

    // Get cipher and write encrypted string to file
    byte[] encrypted = cipher.doFinal(str.getBytes());

    File encryptedFile = new File(path);
    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(encryptedFile));
    bos.write(encrypted);
    bos.close();
  }

  private void removeEntriesWithPrefix(String prefix)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      KeyStoreException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      InvalidKeyException, NoSuchProviderException {
    // Changes only the cached store; callers must call saveBksKeyStore afterwards to persist the
    // deletions.
    KeyStore bksKeyStore = getBksKeyStore();
    Enumeration<String> entries = bksKeyStore.aliases();
    while (entries.hasMoreElements()) {
      String alias = entries.nextElement();
      // The trailing "-" keeps, for example, opCertAlias-t10 entries from matching prefix
      // opCertAlias-t1.
      if (alias.startsWith(prefix + "-")) {
        OpenpathLogging.v("deleting " + alias + " from keystore");
        bksKeyStore.deleteEntry(alias);
      }
    }
  }

  private Certificate[] getCertificatesWithPrefix(String prefix)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      KeyStoreException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      InvalidKeyException, NoSuchProviderException {
    // Collects every alias under prefix-, then orders the certificates by numeric suffix.
    KeyStore bksKeyStore = getBksKeyStore();
    HashMap<String, Certificate> certs = new HashMap<String, Certificate>();
    Enumeration<String> entries = bksKeyStore.aliases();
    while (entries.hasMoreElements()) {
      String alias = entries.nextElement();
      if (alias.startsWith(prefix + "-")) {
        certs.put(alias, bksKeyStore.getCertificate(alias));
      }
    }

    // Slot i is filled from alias prefix-i. For example, p-0, p-1 and p-2 become a three-element
    // array in that order. A matching alias that is not a plain index leaves a slot null.
    Certificate[] certArray = new Certificate[certs.size()];
    for (int i = 0; i < certs.size(); i++) {
      certArray[i] = certs.get(prefix + "-" + i);
    }
    return certArray;
  }

  private String decryptFile(String path)
      throws IOException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
      CertificateException, NoSuchProviderException, KeyStoreException,
      InvalidAlgorithmParameterException, UnrecoverableKeyException, BadPaddingException,
      IllegalBlockSizeException {

    // Check for exists
    File encryptedFile = new File(path);

    // A missing file yields "", which loadEncryptedMap turns into an empty map. This lets
    // first-time reads and read-modify-write cycles start from nothing.
    if (encryptedFile.exists()) {

      // Read file
      int size = (int) encryptedFile.length();
      byte[] encryptedData = new byte[size];
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(encryptedFile));
      bis.read(encryptedData, 0, size);
      bis.close();

      // Get bytes of password from store, pad to 16 for aes
      byte[] aesKey = new byte[16];

      // Derives the same 16-byte key as encryptToFile.
      byte[] keyBytes = getStorePassword().getBytes();
      System.arraycopy(keyBytes, 0, aesKey, 0, keyBytes.length < 16 ? keyBytes.length : 16);

      // Construct secret key from stored password
      SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
      cipher.init(Cipher.DECRYPT_MODE, key);

      // Decrypt file contents
      byte[] decrypted = cipher.doFinal(encryptedData);

      // Decoded with the platform charset, matching the str.getBytes() used when encrypting.
      return new String(decrypted, 0, decrypted.length);
    } else {
      return "";
    }
  }

  private HashMap<String, String> loadEncryptedMap(String filename)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      BadPaddingException, KeyStoreException, NoSuchProviderException, IllegalBlockSizeException {

    // Parses the decrypted text into a map. For example, the line "u1-site,a,b" gives key
    // "u1-site" and value "a,b". Lines without a comma are skipped, and a later duplicate key
    // replaces an earlier one.
    String data = decryptFile(this.context.getFilesDir() + filename);
    HashMap<String, String> entries = new HashMap<String, String>();

    // Parse "key,value" lines and save entries to data map
    final String lines[] = data.split("\n");

    for (String line : lines) {
      if (line.length() > 0 && line.indexOf(',') != -1) {
        String key = line.split(",")[0];
        String value = line.substring(line.indexOf(",") + 1);
        entries.put(key, value);
      }
    }

    return entries;
  }

  // //////////////////
  // Public Methods //
  // //////////////////

  /**
   * Api Tokens
   */

  HashMap<String, String> getApiTokens()
      throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
      NoSuchProviderException, InvalidAlgorithmParameterException, IOException,
      UnrecoverableKeyException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
      IllegalBlockSizeException {

    OpenpathLogging.v("loading api tokens from file and decrypting");

    // Returns the user-to-token map exactly as written by addApiToken.
    return loadEncryptedMap("op-api-tokens");
  }

  void addApiToken(String user, String token)
      throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
      NoSuchProviderException, InvalidAlgorithmParameterException, IOException,
      UnrecoverableKeyException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
      IllegalBlockSizeException {

    OpenpathLogging.v("adding api token for " + user + " to api tokens file");

    // Stores the token under the bare user id, so removeEntry's exact-match check removes it.
    putEntry(user, token, "op-api-tokens");
  }

  /**
   * Access Tokens
   */

  HashMap<String, String> getAccessTokensForUser(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      NoSuchProviderException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // Keeps only keys starting with userId-; the returned keys still carry that prefix. For userId
    // "u1", "u1-x" is kept but "u10-x" is not.
    HashMap<String, String> accessTokens = loadEncryptedMap("op-access-tokens");
    HashMap<String, String> userAccessTokens = new HashMap<String, String>();

    for (String accessToken : accessTokens.keySet()) {
      if (accessToken.startsWith(userId + "-")) {
        userAccessTokens.put(accessToken, accessTokens.get(accessToken));
      }
    }

    return userAccessTokens;
  }

  /**
   * ACU Configs
   */

  HashMap<String, String> getAcuConfigsForUser(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      NoSuchProviderException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // Same prefix filter as getAccessTokensForUser, applied to the ACU config file.
    HashMap<String, String> acuConfigs = loadEncryptedMap("op-acu-configs");
    HashMap<String, String> userAccessTokens = new HashMap<String, String>();

    for (String acuConfig : acuConfigs.keySet()) {
      if (acuConfig.startsWith(userId + "-")) {
        userAccessTokens.put(acuConfig, acuConfigs.get(acuConfig));
      }
    }

    return userAccessTokens;
  }

  /**
   * Allegion
   */

  HashMap<String, String> getAllegionCredentials(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      NoSuchProviderException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // The value was stored as subscriptionKey:integrationId and is split on ':'. An unknown user
    // gives an empty map, not null.
    HashMap<String, String> rawCredentials = loadEncryptedMap("op-allegion-credentials");
    HashMap<String, String> credentials = new HashMap<String, String>();
    String rawCred = rawCredentials.get(userId);

    if (rawCred != null) {
      String[] parts = rawCred.split(":");
      credentials.put("subscriptionKey", parts[0]);
      credentials.put("integrationId", parts[1]);
    }

    return credentials;
  }

  HashMap<String, String> getAllegionPayload(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      NoSuchProviderException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    HashMap<String, String> payloads = loadEncryptedMap("op-allegion-payloads");
    HashMap<String, String> payload = new HashMap<String, String>();
    // The value was stored by addAllegionPayload as rightId:payload and is split the same way.
    String rawPayload = payloads.get(userId);

    if (rawPayload != null) {
      String[] parts = rawPayload.split(":");
      payload.put("rightId", parts[0]);
      payload.put("payload", parts[1]);
    }

    return payload;
  }

  /**
   * Key store
   */

  private KeyStore getBksKeyStore() throws CertificateException, NoSuchAlgorithmException,
      IOException, NoSuchProviderException, KeyStoreException, InvalidAlgorithmParameterException,
      UnrecoverableKeyException, NoSuchPaddingException, InvalidKeyException {

    OpenpathLogging.v("loadBKSKeyStore " + bksKeyStore);

    // Loads the store only once; later calls return the cached instance even if the file changes
    // on disk.
    if (bksKeyStore == null) {
      bksKeyStore = KeyStore.getInstance("BKS");
      File bksStoreFile = new File(this.context.getFilesDir() + "op-bks-ks");

      if (bksStoreFile.exists()) {
        try (FileInputStream bksStream = new FileInputStream(this.context.getFilesDir() + "op-bks-ks")) {
          // The file must have been written by saveBksKeyStore with the password getStorePassword
          // returns now.
          bksKeyStore.load(bksStream, getStorePassword().toCharArray());
        }
      } else {
        // load(null) initialises an empty store; entries cannot be set until a store has been
        // loaded.
        bksKeyStore.load(null);
      }
    }

    return bksKeyStore;
  }

  /**
   * ACU configs, save all new ACUs
   *
   */
  void saveBatchAcuConfigs(final String userId, final HashMap<String, String> acuConfigs) {

    // A new single-thread executor is made per call. shutdown lets the one task finish and then
    // lets the thread end, so the caller is not blocked and errors are only logged. Because
    // saveEntries is synchronized, concurrent batches on this instance are written one after
    // another.
    ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(securityTag));

    executor.submit(() -> {
      try {

        OpenpathLogging.v(
            "adding " + acuConfigs.size() + " acuConfigs for " + userId + " to file");

        saveEntries(userId, acuConfigs, "op-acu-configs");

      } catch (Exception e) {
        OpenpathLogging.e("saveBatchUserAcuConfigs error ", e);
      }
    });

    executor.shutdown();
  }

  /**
   * NFC Data
   */

  MobileNfcCredential getNfcCredential(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      NoSuchProviderException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // The value holds six comma-separated fields in the order addNfcCredential writes them. Fields
    // 1, 3 and 4 are parsed as integers. Returns null when the user has no entry.
    HashMap<String, String> nfcDataFile = loadEncryptedMap("op-nfc-data");

    if (nfcDataFile.containsKey(userId)) {
      String nfcDataString = nfcDataFile.get(userId);
      String[] nfcData = nfcDataString.split(",");
      return new MobileNfcCredential(nfcData[0], Integer.parseInt(nfcData[1]), nfcData[2],
          Integer.parseInt(nfcData[3]), Integer.parseInt(nfcData[4]), nfcData[5]);
    }

    return null;
  }

  /**
   * AWS Data
   */

  HashMap<String, ArrayList<String>> getAwsCredentials()
      throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
      NoSuchProviderException, InvalidAlgorithmParameterException, IOException,
      UnrecoverableKeyException, InvalidKeyException, NoSuchPaddingException, BadPaddingException,
      IllegalBlockSizeException {

    OpenpathLogging.v("loading aws credentials from file and decrypting");

    // Has its own parser because each line holds four fields (user, access key, secret key,
    // session token) rather than one key and one value.
    String data = decryptFile(this.context.getFilesDir() + "op-aws-credentials");
    HashMap<String, ArrayList<String>> credentials = new HashMap<String, ArrayList<String>>();

    // Parse "user,accessKey,secretKey,sessionToken" lines
    final String lines[] = data.split("\n");

    for (String line : lines) {
      // Counts commas by the change in length. For example, "u,a,s,t" has length 7 and "uast" has
      // length 4, so the count is 3. Lines with any other count are skipped.
      int delimiterCount = line.length() - line.replace(",", "").length();

      if (line.length() > 0 && delimiterCount == 3) {
        String userId = line.split(",")[0];
        ArrayList<String> userCredentials = new ArrayList<String>();
        userCredentials.add(line.split(",")[1]);
        userCredentials.add(line.split(",")[2]);
        userCredentials.add(line.split(",")[3]);
        credentials.put(userId, userCredentials);
        OpenpathLogging.v("loaded aws credential from file for user " + userId);
      }
    }

    return credentials;
  }

  private synchronized void removeEntry(String userId, String filename)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      NoSuchProviderException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // Drops the exact userId key and every userId- key, then rewrites the file even if nothing
    // matched. A missing file results in an encrypted empty file being written.
    HashMap<String, String> entries = loadEncryptedMap(filename);
    String s = "";

    for (String entryKey : entries.keySet()) {
      // Access tokens and ACU configs are stored per user as "userId-key".
      if (!entryKey.equals(userId) && !entryKey.startsWith(userId + "-")) {
        s += entryKey + "," + entries.get(entryKey) + String.format("\n");
      }
    }

    encryptToFile(s, this.context.getFilesDir() + filename);
  }

  void addAllegionPayload(String userId, String rightId, String payload)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      BadPaddingException, KeyStoreException, NoSuchProviderException, IllegalBlockSizeException {

    // Stores the value as rightId:payload, the format getAllegionPayload splits on ':'.
    putEntry(userId, rightId + ":" + payload, "op-allegion-payloads");
  }

  void removeAllegionData(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      NoSuchProviderException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

    // Clears both per-user files that hold these credentials and payloads.
    removeEntry(userId, "op-allegion-credentials");
    removeEntry(userId, "op-allegion-payloads");
  }

  /**
   * Gets the PEMs of the user's certificate chain, without the user certificate itself
   */
  ArrayList<String> getUserCertificateChainPems(String tenantId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      KeyStoreException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      InvalidKeyException, NoSuchProviderException {

    ArrayList<String> pems = new ArrayList<String>();
    // Reads the chain that addUserCerts stored, where slot 0 is the user certificate.
    Certificate[] certs = getCertificatesWithPrefix("opCertAlias-" + tenantId);

    // Index 0 holds the user certificate
    for (int i = 1; i < certs.length; i++) {
      // Each certificate gets its own writer. Closing the writer flushes the PEM text before the
      // StringWriter is read.
      try (StringWriter sw = new StringWriter(); PemWriter writer = new PemWriter(sw)) {
        writer.writeObject(new CertificatePemGenerator(certs[i]));
        writer.close();
        pems.add(sw.toString());
      }
    }

    return pems;
  }

  // Add AWS data to encrypted file
  void addAwsCredentials(String userId, String accessKey, String secretKey, String sessionToken)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      NoSuchProviderException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {

    OpenpathLogging.v("adding aws credentials for " + userId + " to aws credentials file");

    // Loads every stored user so the rewrite keeps them, then adds or replaces this user's three
    // values.
    HashMap<String, ArrayList<String>> credentials = getAwsCredentials();
    ArrayList<String> userCredentials = new ArrayList<String>();
    userCredentials.add(accessKey);
    userCredentials.add(secretKey);
    userCredentials.add(sessionToken);
    credentials.put(userId, userCredentials);

    String result = "";

    for (String key : credentials.keySet()) {
      result += key + "," + credentials.get(key).get(0) + "," + credentials.get(key).get(1) + ","
          + credentials.get(key).get(2) + "\n";
    }

    OpenpathLogging.v("encrypting aws credentials and writing to file");

    encryptToFile(result, this.context.getFilesDir() + "op-aws-credentials");
  }

  KeyStore buildCaKeyStore(String tenantId, String siteId)
      throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
      NoSuchProviderException, UnrecoverableKeyException, InvalidKeyException,
      InvalidAlgorithmParameterException, NoSuchPaddingException {

    OpenpathLogging.v("loading ca");

    // Certificates are named by position: index 0 becomes "org", 1 "intermediate3" and so on. The
    // chain must therefore hold at most four certificates.
    String[] caCertAliases = { "org", "intermediate3", "intermediate2", "root" };
    Certificate[] caCerts = getCaCertificates(siteId);
    // A fresh in-memory store of the platform default type; nothing here is written to disk.
    KeyStore tlsKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
    tlsKeyStore.load(null, null);
    for (int i = 0; i < caCerts.length; i++) {
      tlsKeyStore.setCertificateEntry(caCertAliases[i], caCerts[i]);
    }
    return tlsKeyStore;
  }

  KeyStore buildUserKeyStore(String tenantId)
      throws CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException,
      KeyStoreException, UnrecoverableEntryException, NoSuchPaddingException,
      InvalidAlgorithmParameterException, InvalidKeyException {

    OpenpathLogging.v("loading keypair and cert");

    KeyStore bksKeyStore = getBksKeyStore();
    String keyAlias = "opKeyAlias-" + tenantId;
    String certAlias = "opCertAlias-" + tenantId;
    // The user key was stored by generateUserCsr with a null password, so it is read back with
    // null.
    PrivateKey pk = (PrivateKey) bksKeyStore.getKey(keyAlias, null);
    Certificate[] userCert = getCertificatesWithPrefix(certAlias);

    // A fresh in-memory BKS store holding only this tenant's key entry, with the ordered
    // certificate chain from addUserCerts.
    KeyStore androidKeyStore = KeyStore.getInstance("BKS");
    androidKeyStore.load(null);
    androidKeyStore.setKeyEntry(keyAlias, pk, null, userCert);

    return androidKeyStore;
  }

  // /////////////////////////
  // Ca Management Methods
  // /////////////////////////

  /**
   * @param ca JSON with the CA cert chain PEMs
   */
  void addCaChain(String tenantId, String ca)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      NoSuchProviderException, KeyStoreException, JSONException {

    OpenpathLogging.v("add ca chain to user keypair");

    // Replaces the tenant's whole CA chain: old aliases are deleted first, then the new ones are
    // written as prefix-0, prefix-1, and so on.
    final String aliasPrefix = "opCaCertAlias-" + tenantId;

    removeEntriesWithPrefix(aliasPrefix);

    // Expects JSON shaped like {"caChain":[{"pem":"..."}, ...]}; a missing key throws
    // JSONException.
    JSONArray caChainPems = new JSONObject(ca).getJSONArray("caChain");

    CertificateFactory cf = new CertificateFactory();
    Certificate[] certificates = new Certificate[caChainPems.length()];

    for (int i = 0; i < caChainPems.length(); i++) {
      String pem = caChainPems.getJSONObject(i).getString("pem");
      certificates[i] = cf.engineGenerateCertificate(new StringInputStream(pem));
    }

    KeyStore bksKeyStore = getBksKeyStore();

    for (int i = 0; i < certificates.length; i++) {
      String alias = aliasPrefix + "-" + i;
      bksKeyStore.setCertificateEntry(alias, certificates[i]);
    }

    // Persists both the deletions and the new entries in a single write.
    saveBksKeyStore();
  }

  /**
   * Access tokens, save all new access tokens
   *
   */
  void saveBatchAccessTokens(final String userId, final HashMap<String, String> accessTokens) {

    // Runs in the background like saveBatchAcuConfigs; the tokens are stored under userId-key in
    // op-access-tokens.
    ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(securityTag));

    executor.submit(() -> {
      try {

        OpenpathLogging.v(
            "adding " + accessTokens.size() + " + accessTokens for " + userId + " to file");

        saveEntries(userId, accessTokens, "op-access-tokens");
      } catch (Exception e) {
        OpenpathLogging.e("saveBatchUserAccessTokens error ", e);
      }
    });

    executor.shutdown();
  }

  void addUserCerts(String tenantId, String certJson)
      throws IOException, KeyStoreException, CertificateException, NoSuchPaddingException,
      UnrecoverableKeyException, NoSuchAlgorithmException, InvalidKeyException,
      NoSuchProviderException, InvalidAlgorithmParameterException, JSONException {

    OpenpathLogging.v("adding user certs to user keypair");

    // Expects a "certificate" field with the user PEM and a "certChain" array of {"pem"} objects.
    final String aliasPrefix = "opCertAlias-" + tenantId;

    removeEntriesWithPrefix(aliasPrefix);

    JSONObject certResponse = new JSONObject(certJson);
    JSONArray caChainPems = certResponse.getJSONArray("certChain");

    CertificateFactory cf = new CertificateFactory();
    // Slot 0 holds the user certificate and slots 1 onward hold the chain. getUserCertificatePem
    // and getUserCertificateChainPems rely on this layout.
    Certificate[] chainCerts = new Certificate[1 + caChainPems.length()];
    Certificate userCert = cf
        .engineGenerateCertificate(new StringInputStream(certResponse.getString("certificate")));
    chainCerts[0] = userCert;

    for (int i = 0; i < caChainPems.length(); i++) {
      String pem = caChainPems.getJSONObject(i).getString("pem");
      chainCerts[i + 1] = cf.engineGenerateCertificate(new StringInputStream(pem));
    }

    KeyStore bksKeyStore = getBksKeyStore();

    for (int i = 0; i < chainCerts.length; i++) {
      String alias = aliasPrefix + "-" + i;
      bksKeyStore.setCertificateEntry(alias, chainCerts[i]);
    }

    // Writes the rebuilt aliases to op-bks-ks.
    saveBksKeyStore();

  }

  // Add Allegion credentials to encrypted file
  void addAllegionCredentials(String userId, String subscriptionKey, String integrationId)
      throws IOException, CertificateException,
      NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, BadPaddingException,
      KeyStoreException, NoSuchProviderException,
      IllegalBlockSizeException {

    OpenpathLogging.d("saving UserAllegionCredentials integrationId = " + integrationId);

    // Stored under the bare user id, so removeEntry's exact-match check removes it.
    putEntry(userId, subscriptionKey + ":" + integrationId, "op-allegion-credentials");
  }

  /**
   * Builds a v1 certificate signed by its own key (issuer equals subject), with serial 1 and 20
   * years of validity. A key store needs a certificate chain before it can hold a private key
   * entry.
   */
  private Certificate createSelfSignedCert(KeyPair keyPair, String dnName) throws OperatorCreationException, CertificateException {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    Date startDate = calendar.getTime();
    calendar.add(Calendar.YEAR, 20);
    Date endDate = calendar.getTime();
    BigInteger serialNumber = BigInteger.ONE;
    X500Name subjectName = new X500Name(dnName);
    SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());
    X509v1CertificateBuilder v1CertGen = new X509v1CertificateBuilder(subjectName, serialNumber,
        startDate, endDate, subjectName, subPubKeyInfo);
    JcaContentSignerBuilder contentSignerBuilder = new JcaContentSignerBuilder("SHA256withECDSA");
    X509CertificateHolder x509CertificateHolder = v1CertGen.build(contentSignerBuilder.build(keyPair.getPrivate()));
    return new JcaX509CertificateConverter().getCertificate(x509CertificateHolder);
  }

  // /////////////////////////
  // User Management Methods
  // /////////////////////////

  void removeUserData(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      BadPaddingException, KeyStoreException, NoSuchProviderException, IllegalBlockSizeException {

    // Remove user entries from datafiles
    removeEntry(userId, "op-api-tokens");
    removeEntry(userId, "op-nfc-data");
    removeEntry(userId, "op-aws-credentials");
    removeEntry(userId, "op-aws-client-ids");
    removeEntry(userId, "op-allegion-credentials");
    removeEntry(userId, "op-allegion-payloads");

    // Access tokens and ACU configs are keyed userId-key; removeEntry's prefix match clears them.
    removeAccessAndAcuData(userId);
  }

  String getUserCertificatePem(String tenantId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      KeyStoreException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      InvalidKeyException, NoSuchProviderException {

    String certAlias = "opCertAlias-" + tenantId;

    // addUserCerts stores the user certificate at index 0 under this prefix.
    Certificate[] cert = getCertificatesWithPrefix(certAlias);
    // Index 0 is the user certificate stored by addUserCerts. An empty string is returned when
    // that slot is missing or null.
    if (cert.length > 0 && cert[0] != null) {
      try (StringWriter sw = new StringWriter(); PemWriter writer = new PemWriter(sw)) {
        writer.writeObject(new CertificatePemGenerator(cert[0]));
        writer.close();
        return sw.toString();
      }
    } else {
      return "";
    }

  }

  /**
   * Gets the full CA certificate chain
   *
   * @param tenantId The userID for the CA to get the cert chain
   * @return the CA certificates
   */
  Certificate[] getCaCertificates(String tenantId)
      throws IOException, CertificateException, NoSuchAlgorithmException,
      UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException,
      NoSuchPaddingException, NoSuchProviderException, KeyStoreException {
    // Reads the aliases written by addCaChain, in index order.
    return getCertificatesWithPrefix("opCaCertAlias-" + tenantId);
  }

  /**
   * Build and generate a PKCS10 CertificationRequest using JcaPKCS10CertificationRequestBuilder
   *
   * @return CSR Object to upload
   */
  String generateUserCsr(String tenantId, String siteId) throws IOException, CertificateException,
      NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException,
      InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException,
      NoSuchProviderException, OperatorCreationException {

    OpenpathLogging.v("generating new user keypair");

    // Makes a new P-384 key pair on each call, replacing any earlier key for this tenant.
    ECGenParameterSpec ecsp = new ECGenParameterSpec("secp384r1");
    KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
    kpg.initialize(ecsp);
    KeyPair keyPair = kpg.generateKeyPair();

    // Escapes '+' in the site id, because an unescaped '+' in a DN joins attributes into one RDN.
    // For example, "a+b" becomes "a\+b".
    String dnNAme = "C=US,ST=CA,L=Exampleville,O=Example Access Ltd.,OU=" + siteId.replace("+", "\\+") + ",CN=" + tenantId;

    PKCS10CertificationRequestBuilder requestBuilder = new JcaPKCS10CertificationRequestBuilder(new X500Principal(dnNAme), keyPair.getPublic());
    JcaContentSignerBuilder csrContentSigner = new JcaContentSignerBuilder("SHA384WITHECDSA");
    // The CSR is signed with SHA384withECDSA by the new private key, proving possession of it.
    PKCS10CertificationRequest csr = requestBuilder.build(csrContentSigner.build(keyPair.getPrivate()));
    PemObject pemObject = new PemObject("CERTIFICATE REQUEST", csr.getEncoded());
    final StringWriter stringWriter = new StringWriter();

    // Closing the writer flushes the PEM text into stringWriter before it is returned below.
    try (JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter)) {
      pemWriter.writeObject(pemObject);
      pemWriter.close();
      stringWriter.close();
    }

    // setup cert and store to keystore
    Certificate cert = createSelfSignedCert(keyPair, dnNAme);

    // The private key entry needs a chain; the self-signed certificate fills it until the
    // CA-issued one arrives through addUserCerts.
    Certificate chain[] = new Certificate[1];
    chain[0] = cert;

    KeyStore bksKeyStore = getBksKeyStore();
    String keyAlias = "opKeyAlias-" + tenantId;
    // Stored with no password, which buildUserKeyStore and signWithUserKey rely on when reading it
    // back.
    bksKeyStore.setKeyEntry(keyAlias, keyPair.getPrivate(), null, chain);
    saveBksKeyStore();

    OpenpathLogging.v("returning csr");

    // Returns the PEM-encoded CSR to send for signing.
    return stringWriter.toString();
  }

  String signWithUserKey(String tenantId, String message)
      throws NoSuchAlgorithmException, CertificateException, NoSuchPaddingException,
      UnrecoverableKeyException, IOException, KeyStoreException, NoSuchProviderException,
      InvalidAlgorithmParameterException, InvalidKeyException, SignatureException {

    KeyStore bksKeyStore = getBksKeyStore();
    String keyAlias = "opKeyAlias-" + tenantId;
    // Uses the tenant key stored by generateUserCsr; the message is encoded as US-ASCII and the
    // signature returned as unwrapped Base64.
    Signature signer = Signature.getInstance("SHA256withECDSA");
    PrivateKey privateKey = (PrivateKey) bksKeyStore.getKey(keyAlias, null);

    signer.initSign(privateKey);
    signer.update(message.getBytes(StandardCharsets.US_ASCII));

    byte[] digitalSignature = signer.sign();
    return Base64.encodeToString(digitalSignature, Base64.NO_WRAP);
  }

  void addNfcCredential(String userId, final MobileNfcCredential credential)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      BadPaddingException, KeyStoreException, NoSuchProviderException, IllegalBlockSizeException {

    OpenpathLogging.v("add nfc data to user keypair");

    // The field order must match the indexes getNfcCredential parses; a comma inside a field would
    // shift them.
    String nfcData = credential.appId + "," + credential.appReadKeyNumber + "," + credential.appReadKey
        + "," + credential.fileNumber + "," + credential.fileOffset + "," + credential.fileData;

    putEntry(userId, nfcData, "op-nfc-data");
  }

  // Clear all data
  void clearAllData() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
    // Deletes every data file, the password file and the BKS file, then the RSA alias. The next
    // access therefore creates a new password and an empty store.
    File apiTokensFile = new File(this.context.getFilesDir() + "op-api-tokens");
    if (apiTokensFile.exists()) {
      apiTokensFile.delete();
    }
    File userNfcDataFile = new File(this.context.getFilesDir() + "op-nfc-data");
    if (userNfcDataFile.exists()) {
      userNfcDataFile.delete();
    }
    File awsCredentialsFile = new File(this.context.getFilesDir() + "op-aws-credentials");
    if (awsCredentialsFile.exists()) {
      awsCredentialsFile.delete();
    }
    File userAwsClientIdsFile = new File(this.context.getFilesDir() + "op-aws-client-ids");
    if (userAwsClientIdsFile.exists()) {
      userAwsClientIdsFile.delete();
    }
    File acusFile = new File(this.context.getFilesDir() + "op-allegion-credentials");
    if (acusFile.exists()) {
      acusFile.delete();
    }
    File payloadsFile = new File(this.context.getFilesDir() + "op-allegion-payloads");
    if (payloadsFile.exists()) {
      payloadsFile.delete();
    }
    File accessTokensFile = new File(this.context.getFilesDir() + "op-access-tokens");
    if (accessTokensFile.exists()) {
      accessTokensFile.delete();
    }
    File acuConfigsFile = new File(this.context.getFilesDir() + "op-acu-configs");
    if (acuConfigsFile.exists()) {
      acuConfigsFile.delete();
    }
    File passFile = new File(this.context.getFilesDir() + "op-ks-pass");
    if (passFile.exists()) {
      passFile.delete();
    }
    File bksFile = new File(this.context.getFilesDir() + "op-bks-ks");
    if (bksFile.exists()) {
      bksFile.delete();
    }
    KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
    androidKeyStore.load(null);
    if (androidKeyStore.containsAlias("opPassAlias")) {
      androidKeyStore.deleteEntry("opPassAlias");
    }

    // Drops the cached store so getBksKeyStore builds a new one instead of returning the old
    // entries.
    this.bksKeyStore = null;
  }

  void removeAccessAndAcuData(String userId)
      throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException,
      InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
      BadPaddingException, KeyStoreException, NoSuchProviderException, IllegalBlockSizeException {

    // Remove user entries from datafiles
    removeEntry(userId, "op-access-tokens");
    removeEntry(userId, "op-acu-configs");
  }
}
