/*
 * Holds a status code and a message that response subclasses pass in through the constructor.
 */
package com.norvevik.mobileaccesscore;

class BaseResponse {
  BaseResponse(int statusCode, String message) {
    this.statusCode = statusCode;
    this.message = message;
  }

  private int statusCode;
  private String message;

}
