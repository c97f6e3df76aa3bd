/*
 * Interface for a network layer: start, close, an unlock call with timeouts and a bearer token,
 * and a location post.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

interface NetworkService {
  void start();

  void close();

  void ozoneUnlock(String apiUrl, int defaultTimeout, ArrayList<Double> timeouts, String bearerToken);

  void postLocation(String environment, int cameraId, String location, String certificatePem);
}
