/*
 * Final-field record of the values for reading one credential file over NFC, filled only through
 * the constructor or fromJS.
 */
package com.norvevik.mobileaccesscore.helium;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The NFC data of a mobile credential (DESFire application and file to read).
 */
public class MobileNfcCredential {
  public final String appId;
  public final int appReadKeyNumber;
  public final String appReadKey;
  public final int fileNumber;
  public final int fileOffset;
  public final String fileData;

  public MobileNfcCredential(String appId, int appReadKeyNumber, String appReadKey, int fileNumber,
      int fileOffset, String fileData) {
    this.appId = appId;
    this.appReadKeyNumber = appReadKeyNumber;
    this.appReadKey = appReadKey;
    this.fileNumber = fileNumber;
    this.fileOffset = fileOffset;
    this.fileData = fileData;
  }

  /**
   * Every field is required: a missing key, or a value getInt or getString can't coerce, makes
   * fromJS throw JSONException, so no half-filled credential is returned.
   */
  public static MobileNfcCredential fromJS(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    return new MobileNfcCredential(object.getString("appId"), object.getInt("appReadKeyNumber"),
        object.getString("appReadKey"), object.getInt("fileNumber"), object.getInt("fileOffset"),
        object.getString("fileData"));
  }
}
