/*
 * Holds typed references to the views of the fragment_history_activity_feed layout and offers
 * static inflate and bind entry points that all resolve to that layout id. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), and the overloads without a parent pass
 * null and false. Every path therefore ends in inflateInternal or the base bind. The class
 * declares no bindable variables, so it only exposes views.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrotra.equiemandroid.R;

@SuppressWarnings("unchecked")
public abstract class FragmentHistoryActivityFeedBinding extends ViewDataBinding {

    @NonNull
    public final Group emptyStateGroupLayout;
    @NonNull
    public final ImageView emptyStateImageView;
    @NonNull
    public final TextView emptyStateTextView;
    @NonNull
    public final RecyclerView historyOrderList;
    @NonNull
    public final RecyclerView historyOrderShimmerList;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Receives views that a subclass has already resolved and cast, in this parameter order.
     * _localFieldCount is passed to the base class unchanged.
     */
    protected FragmentHistoryActivityFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Group emptyStateGroupLayout, ImageView emptyStateImageView, TextView emptyStateTextView,
            RecyclerView historyOrderList, RecyclerView historyOrderShimmerList,
            SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyStateGroupLayout = emptyStateGroupLayout;
        this.emptyStateImageView = emptyStateImageView;
        this.emptyStateTextView = emptyStateTextView;
        this.historyOrderList = historyOrderList;
        this.historyOrderShimmerList = historyOrderShimmerList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentHistoryActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHistoryActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes the return type; the layout id selects which binding the base
        // class builds.
        return ViewDataBinding.<FragmentHistoryActivityFeedBinding>inflateInternal(inflater, R.layout.fragment_history_activity_feed, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attach, so the caller must add the returned root view itself.
     */
    @NonNull
    public static FragmentHistoryActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHistoryActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentHistoryActivityFeedBinding>inflateInternal(inflater, R.layout.fragment_history_activity_feed, null, false, component);
    }

    @NonNull
    public static FragmentHistoryActivityFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHistoryActivityFeedBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from this layout; the base result is cast to this type.
        return (FragmentHistoryActivityFeedBinding)bind(component, view, R.layout.fragment_history_activity_feed);
    }
}
