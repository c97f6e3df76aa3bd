/*
 * Holds a status code and message from an API call; isSuccess treats any code from 200 to 299
 * inclusive as success.
 */
package app.beacon.core;

public class ApiResult {
    public int statusCode;
    public String message;

    public ApiResult(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return this.statusCode >= 200 && this.statusCode <= 299;
    }
}
