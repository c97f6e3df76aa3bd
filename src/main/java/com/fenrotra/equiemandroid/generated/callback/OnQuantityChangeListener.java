package com.fenrotra.equiemandroid.generated.callback;

/**
 * Forwards a quantity change of a QuantitySelector to the binding that created it, tagged with its
 * source id.
 */
public final class OnQuantityChangeListener implements com.fenrotra.equiemandroid.module.presentation.views.components.QuantitySelector.OnQuantityChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnQuantityChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onQuantityChanged(int callbackArg_0) {
        mListener._internalCallbackOnQuantityChanged(mSourceId , callbackArg_0);
    }
    public interface Listener {
        void _internalCallbackOnQuantityChanged(int sourceId , int callbackArg_0);
    }
}
