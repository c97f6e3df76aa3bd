/*
 * View binding for a shimmer placeholder row. inflate loads list_item_activity_feed_shimmer, and
 * bind wraps that root, which is itself the ShimmerFrameLayout. bind also looks up the required
 * shimmer_title child and throws if it is missing.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.shimmer.ShimmerFrameLayout;

public final class ListItemActivityFeedShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View shimmerTitle;

  private ListItemActivityFeedShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull View shimmerTitle) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.shimmerTitle = shimmerTitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActivityFeedShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActivityFeedShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so the parent's layout params
    // still apply. If attachToParent is true and parent is null, this throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_activity_feed_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActivityFeedShimmerBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labelled block, breaking out skips the return and jumps to the error path, with
    // id holding the resource that was not found.
    missingId: {
      // The root is cast directly, so shimmerLayout and rootView refer to the same object.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      id = R.id.shimmer_title;
      View shimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTitle == null) {
        break missingId;
      }

      return new ListItemActivityFeedShimmerBinding((ShimmerFrameLayout) rootView, shimmerLayout,
          shimmerTitle);
    }
    // getResourceName gives the full resource name, so the exception message names the view that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
