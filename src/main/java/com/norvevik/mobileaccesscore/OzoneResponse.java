/*
 * Response type for Ozone API calls, pairing the base status and body with its own type name.
 */
package com.norvevik.mobileaccesscore;

class OzoneResponse extends BaseResponse {
  public OzoneResponse(int statusCode, String responseBody) {
    super(statusCode, responseBody);
    this.responseType = "OzoneResponse";
  }

  private final String responseType;

}
