/*
 * Keeps one static current logger that the static v, d and e methods write through. Creating an
 * instance makes it current, and close detaches it, after which messages go only to logcat. Each
 * file message is appended as one timestamped line. write, getLogFiles, getStoredValues and clear
 * all hold the instance lock, so reading, zipping or deleting the folder never overlaps a write.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import com.amazonaws.auth.AWSCredentialsProvider;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * SDK logging: every message goes to logcat, and messages at or above the log level the
 * credential config sets are kept in a log file under the app's files folder. Feedback sends that
 * file zipped.
 */
class OpenpathLogging {
  private static final String TAG = "Openpath";
  private static final String LOG_FILE = "openpath.log";
  /**
   * Set by each constructor, so the most recently created instance receives file output.
   */
  private static OpenpathLogging current;

  private final File logDir;
  /**
   * Defaults to DEBUG, so verbose messages reach only logcat until setLogLevel lowers the
   * threshold.
   */
  private int logLevel = Log.DEBUG;
  private String userOpal;
  private int mobileId;
  private AWSCredentialsProvider cloudwatchCredentials;

  OpenpathLogging(Context context) {
    this.logDir = new File(context.getFilesDir(), "openpath-logs");
    this.logDir.mkdirs();
    current = this;
  }

  static void v(String message) {
    log(Log.VERBOSE, message, null);
  }

  static void v(String message, Throwable t) {
    log(Log.VERBOSE, message, t);
  }

  static void d(String message) {
    log(Log.DEBUG, message, null);
  }

  static void d(String message, Throwable t) {
    log(Log.DEBUG, message, t);
  }

  static void e(String message) {
    log(Log.ERROR, message, null);
  }

  static void e(String message, Throwable t) {
    log(Log.ERROR, message, t);
  }

  private static void log(int level, String message, Throwable t) {
    // Logcat gets every level with the full stack trace; the file gets only the throwable's
    // toString.
    Log.println(level, TAG, t == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(t));
    // Read once into a local so a concurrent close cannot null it between the level check and the
    // write.
    OpenpathLogging logger = current;
    if (logger != null && level >= logger.logLevel) {
      logger.write(t == null ? message : message + " " + t);
    }
  }

  synchronized void write(String message) {
    String stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    // The file is opened in append mode and closed after each message.
    try (FileWriter writer = new FileWriter(new File(logDir, LOG_FILE), true)) {
      writer.write(stamp + " " + message + "\n");
    } catch (IOException e) {
      Log.e(TAG, "could not write log file", e);
    }
  }

  void setLogLevel(String level) {
    // Matching ignores case, so "WARNING" sets WARN. A null or unknown name leaves the level
    // unchanged.
    if (level == null) return;
    switch (level.toLowerCase(Locale.US)) {
      case "verbose": case "trace": logLevel = Log.VERBOSE; break;
      case "debug": logLevel = Log.DEBUG; break;
      case "info": logLevel = Log.INFO; break;
      case "warn": case "warning": logLevel = Log.WARN; break;
      case "error": logLevel = Log.ERROR; break;
      default: break;
    }
  }

  void setCloudwatchCredentials(String userOpal, int mobileId, AWSCredentialsProvider provider) {
    this.userOpal = userOpal;
    this.mobileId = mobileId;
    this.cloudwatchCredentials = provider;
  }

  /** The log files by name, each as a base64 zip. */
  synchronized HashMap<String, String> getLogFiles() throws IOException {
    HashMap<String, String> files = new HashMap<>();
    File[] logs = logDir.listFiles();
    // listFiles returns null when the folder is missing or unreadable; an empty map is returned
    // then.
    if (logs == null) return files;
    for (File log : logs) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
        zip.putNextEntry(new ZipEntry(log.getName()));
        zip.write(Files.readAllBytes(log.toPath()));
        zip.closeEntry();
      }
      // Every ".log" in the name is removed from the key, so openpath.log is returned as
      // "openpath". The value is the zip as one unwrapped base64 line.
      files.put(log.getName().replace(".log", ""), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }
    return files;
  }

  /** The log files by name, as text. */
  synchronized HashMap<String, String> getStoredValues() throws IOException {
    HashMap<String, String> values = new HashMap<>();
    File[] logs = logDir.listFiles();
    if (logs == null) return values;
    for (File log : logs) {
      // Keys keep the full file name here, unlike in getLogFiles; the bytes are decoded with the
      // platform charset.
      values.put(log.getName(), new String(Files.readAllBytes(log.toPath())));
    }
    return values;
  }

  /** Forgets the cloud credentials (they were refused). */
  void reset() {
    this.cloudwatchCredentials = null;
  }

  /** Deletes the stored log files. */
  synchronized void clear() {
    File[] logs = logDir.listFiles();
    if (logs == null) return;
    for (File log : logs) {
      log.delete();
    }
  }

  void close() {
    // Only the current logger detaches itself, so closing an older instance leaves a newer one
    // active.
    if (current == this) {
      current = null;
    }
  }
}
