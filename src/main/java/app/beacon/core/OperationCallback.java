/*
 * Callback through which a BCOperation reports progress, completion with a result Bundle, or
 * failure with a BCError.
 */
package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCOperation;

public interface OperationCallback {
    void operationProgressed(final BCOperation operation, final Bundle progress);

    void operationCompleted(final BCOperation operation, final Bundle result);

    void operationFailed(final BCOperation operation, final BCError error);

}
