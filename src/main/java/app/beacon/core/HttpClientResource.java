/*
 * Performs one HTTP request at a time against url using the shared header map, and stores the
 * outcome in fields rather than returning it. status holds an ApiResult, responseBody holds the
 * text body, and firmwareBytes holds the downloaded binary. A caller sets the URL and headers,
 * calls get, put, post, delete or downloadFirmware, and then reads getStatus and the getters. Each
 * verb opens a connection through openConnection, sends any body, and hands the connection to
 * handleResponse or handleFirmwareResponse, which read the status line and body. Any exception
 * along the way becomes status -1 with the exception text. A 401 in either handler calls
 * stopPurring.
 */
package app.beacon.core;

import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDK;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpClientResource {

    /**
     * Starts as -1 with no message, so a status read before any request reports -1.
     */
    public ApiResult status = new ApiResult(-1, null);
    public String url;
    /**
     * Kept across calls. Only a success, a 400 or 422 error body, or a firmware success replaces
     * it, so other failures leave the previous body in place.
     */
    public String responseBody;
    public byte[] firmwareBytes;
    public Map<String, String> headers;


    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Both branches wrap the connection with Firebase Performance instrumentation. The branch for
     * URLs starting with "https" casts the result to HttpsURLConnection. The method sets connect
     * and read timeouts of 60 000 ms and a JSON Content-Type, then copies every header entry, so
     * an entry named Content-Type replaces the JSON default. headers must be non-null, and a
     * malformed URL throws; callers catch both.
     */
    public final HttpURLConnection openConnection() throws IOException {
        URL connectUrl = new URL(url);
        HttpURLConnection connection;
        if (url.toLowerCase().startsWith("https")) {
            connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(connectUrl.openConnection());
        } else {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(connectUrl.openConnection());
        }

        connection.setConnectTimeout(60 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.setRequestProperty("Content-Type", "application/json");

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        return connection;
    }

    public byte[] getFirmwareBytes() {
        return firmwareBytes;
    }

    public String getResponseBody() {
        return responseBody;
    }


    /**
     * The catch handles failures that happen before handleResponse runs, such as a bad URL or null
     * headers. handleResponse catches its own errors.
     */
    public void get() {
        HttpURLConnection connection = null;
        try {
            BCLog.Log.less("BCClientResource", "GET %s", url);
            connection = openConnection();
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            handleResponse(connection);
        } catch (Exception e) {
            BCLog.Log.e("BCClientResource", "failed 2 for %s %s", url, e);

            status = new ApiResult(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    /**
     * Replaces the JSON Content-Type set by openConnection with application/octet-stream before
     * the request goes out. The flag is passed on and decides whether a header-length response
     * header is required.
     */
    public void downloadFirmware(boolean encrypted) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection();
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            handleFirmwareResponse(connection, encrypted);
        } catch (Exception e) {
            BCLog.Log.e("BCClientResource", "failed getting hex bytes: %s, err: %s", url, e.toString());
            status = new ApiResult(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    public ApiResult getStatus() {
        return status;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void delete() {
        HttpURLConnection connection = null;
        try {
            BCLog.Log.less("BCClientResource", "DELETE %s", url);
            connection = openConnection();
            connection.setRequestMethod("DELETE");
            connection.setUseCaches(false);
            handleResponse(connection);
        } catch (Exception e) {
            BCLog.Log.e("BCClientResource", "failed 1 for %s %s", url, e);
            status = new ApiResult(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fixed-length streaming needs the exact byte count, so the length comes from the same
     * getBytes() encoding that is written; the body {"a":1} is 7 bytes. The stream is closed in
     * its own finally before the response is read.
     */
    public void put(JSONObject body) {
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        try {
            BCLog.Log.less("BCClientResource", "PUT %s", url);
            connection = openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            String content = body.toString();
            connection.setFixedLengthStreamingMode(content.getBytes().length);

            try {
                dos = new DataOutputStream(connection.getOutputStream());
                dos.write(content.getBytes());
                dos.flush();
            } finally {
                if (dos != null) {
                    dos.close();
                }
            }

            handleResponse(connection);
        } catch (Exception e) {

            BCLog.Log.e("BCClientResource", "failed 4 for %s %s", url, e);
            status = new ApiResult(-1, e.toString());

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Follows the same sequence as put, with the POST method. A null body throws inside the try
     * and becomes status -1.
     */
    public void post(JSONObject body) {
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        try {
            BCLog.Log.less("BCClientResource", "POST: %s", url);
            connection = openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String content = body.toString();
            connection.setFixedLengthStreamingMode(content.getBytes().length);

            try {
                dos = new DataOutputStream(connection.getOutputStream());
                dos.write(content.getBytes());
                dos.flush();
            } finally {
                if (dos != null) {
                    dos.close();
                }
            }

            handleResponse(connection);
        } catch (Exception e) {
            BCLog.Log.e("BCClientResource", "failed 3 for %s %s", url, e);

            status = new ApiResult(-1, e.toString());

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * getResponseCode sends the request if it has not gone out yet. A success reads the body from
     * getInputStream. A 400 or 422 reads getErrorStream so that callers such as PutTask can parse
     * validation messages. Any other failure leaves responseBody untouched. The caller's finally
     * disconnects the connection again after this method has.
     */
    public final void handleResponse(HttpURLConnection connection) {
        try {
            status = new ApiResult(connection.getResponseCode(), connection.getResponseMessage());
            BCLog.Log.medium("BCClientResource", "reponse code: %d, %s: %s", status.getStatusCode(), status.getMessage(), url);

            if (status.isSuccess()) {
                InputStream in = connection.getInputStream();
                responseBody = readString(in);
            } else {
                // A 401 stops the ValteNor SDK as a whole, not just this request.
                if (status.getStatusCode() == 401) {
                    android.util.Log.e("BCClientResource", "Error: Unauthorized request causes SDK stopped: " + url);
                    // Stop ValteNor SDK
                    ValteNorSDK.stopPurring();
                } else if (status.getStatusCode() == 400 || status.getStatusCode() == 422) {
                    InputStream error = connection.getErrorStream();
                    responseBody = readString(error);

                }
                BCLog.Log.d("BCClientResource", "%d %s: %s", status.getStatusCode(), status.getMessage(), url);
            }
        } catch (Exception e) {
            BCLog.Log.e("BCClientResource", "failed 5 for %s %s", url, e.toString());
            status = new ApiResult(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * For an encrypted download, the Firmware-Header-Length response header must parse as an int.
     * If it is missing or not numeric, parseInt throws and the status becomes -1. A value of zero
     * or less turns a 2xx into status 403 and nothing is read. On success, responseBody becomes a
     * JSON summary; a header of 128 gives status true and header-length 128. readFirmware can
     * still set status to -1 and firmwareBytes to null after that, so check status and
     * firmwareBytes, not the summary.
     */
    public final void handleFirmwareResponse(HttpURLConnection connection, boolean encrypted) {
        try {
            status = new ApiResult(connection.getResponseCode(), connection.getResponseMessage());
            BCLog.Log.medium("BCClientResource", "reponse code: %d, %s: %s", status.getStatusCode(), status.getMessage(), url);

            if (status.isSuccess()) {
                if (encrypted) {
                    int headerLength = Integer.parseInt(connection.getHeaderField("Firmware-Header-Length")) ;
                    if (headerLength > 0) {
                        readFirmware(connection.getInputStream(), connection.getContentLength());

                        JSONObject json = new JSONObject();
                        json.put("status", true);
                        json.put("header-length", headerLength);
                        String responseString = json.toString();
                        responseBody = responseString;
                        BCLog.Log.d("BCClientResource", "encrypted hex-ver-dl command:%s", responseString);
                    } else {
                        status = new ApiResult(403, "firmware header length is invalid " + headerLength);
                        BCLog.Log.d("BCClientResource", "%d %s: %s", status.getStatusCode(), status.getMessage(), url);
                    }
                } else {
                    readFirmware(connection.getInputStream(), connection.getContentLength());

                    JSONObject json = new JSONObject();
                    json.put("status", true);
                    json.put("header-length", 0);
                    String responseString = json.toString();
                    responseBody = responseString;
                    BCLog.Log.d("BCClientResource", "unencrypted hex-ver-dl command: %s", responseString);
                }
            } else {
                if (status.getStatusCode() == 401) {
                    android.util.Log.e("BCClientResource", "Error: Unauthorized request causes SDK stopped: " + url);
                    // Stop ValteNor SDK
                    ValteNorSDK.stopPurring();
                } else if (status.getStatusCode() == 400 || status.getStatusCode() == 422) {
                    InputStream error = connection.getErrorStream();
                    responseBody = readString(error);

                }
                BCLog.Log.d("BCClientResource", "%d %s: %s", status.getStatusCode(), status.getMessage(), url);
            }
        } catch (Exception e) {
            BCLog.Log.e("BCClientResource", "failed 5 for %s %s", url, e);
            status = new ApiResult(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Allocates exactly the Content-Length and fills it with reads of at most 4096 bytes each; a
     * length of 10000 takes reads of up to 4096, 4096 and 1808. An early end of stream nulls the
     * buffer and sets status -1 with the count reached, for example "firmware incomplete
     * 8192/10000". A read exception nulls the buffer but leaves status unchanged. A null stream,
     * or a length of zero or less (-1 when the length is unknown), reads nothing and leaves
     * firmwareBytes as it was.
     */
    public final void readFirmware(InputStream in, int length) {
        final int maxBuffer = 4096;
        int len;
        int total = 0;


        if (null != in && length > 0) {
            firmwareBytes = new byte[length];
            while (null != in && total < length) {
                try {
                    len = in.read(firmwareBytes, total, Math.min(maxBuffer, length - total));
                    if (len < 0) {
                        firmwareBytes = null;
                        status = new ApiResult(-1, "firmware incomplete " + total + "/" + length);
                        break;
                    }
                    total += len;
                    BCLog.Log.d("BCClientResource", "command download firmware:%d/%d", total, length);
                } catch (Exception e) {
                    BCLog.Log.e("BCClientResource", e.toString());
                    firmwareBytes = null;
                    break;
                }
            }
            try {
                in.close();
            } catch (Exception e ) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Joins lines with no separator, so line breaks in the body are dropped, and decodes with the
     * platform default charset. A read error returns whatever was gathered so far. A null stream
     * makes the InputStreamReader constructor throw; the catch logs it and the method returns an
     * empty string.
     */
    public final String readString(InputStream in) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        String line;

        try {
            reader = new BufferedReader(new InputStreamReader(in));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            BCLog.Log.e("BCClientResource", e.toString());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                BCLog.Log.e("BCClientResource", e.toString());
            }
        }

        return sb.toString();
    }
}
