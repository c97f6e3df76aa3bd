package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCOperation;

/**
 * What an operation asks of the manager that runs it. The download manager answers the lane
 * questions, the upload manager hands out the pending objects; each implements its own part.
 */
public interface OperationDataSource {

    default void requeueAsLongOperation(BCOperation operation) {
    }

    default Bundle getBundle(int operationId, BCOperation.BCOperationType operationType) {
        return null;
    }

    default int getCount(BCOperation.BCOperationType operationType) {
        return 0;
    }

    default int getItemCount(BCOperation.BCOperationType type) {
        return 0;
    }

    default Bundle getItems(int count, BCOperation.BCOperationType type) {
        return null;
    }

    default void prepareOperation(BCOperation operation) {
    }
}
