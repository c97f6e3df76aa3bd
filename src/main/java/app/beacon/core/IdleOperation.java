package app.beacon.core;

import com.valtenor.sdk.BCOperation;

/**
 * Placeholder held by the queues before any real operation: it does nothing when run.
 */
public class IdleOperation extends BCOperation {

    public IdleOperation() {
        a(BCOperationState.BC_OPERATION_FINISHED_STATE);
    }

    @Override
    public void execute(OperationCallback callback, OperationDataSource dataSource) {
    }

    @Override
    public void execute(OperationCallback callback) {
    }
}
