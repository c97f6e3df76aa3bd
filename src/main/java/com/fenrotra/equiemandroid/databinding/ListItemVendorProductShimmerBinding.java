/*
 * Holds direct references to the three placeholder views of the vendor-product shimmer row and to
 * its ConstraintLayout root. inflate always inflates detached and then adds the root itself when
 * asked. bind looks up each child by id and fails on the first one it cannot find.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.R;

public final class ListItemVendorProductShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View shimmerDescription;

  @NonNull
  public final View shimmerHeader;

  @NonNull
  public final View shimmerTitle;

  private ListItemVendorProductShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View shimmerDescription, @NonNull View shimmerHeader, @NonNull View shimmerTitle) {
    this.rootView = rootView;
    this.shimmerDescription = shimmerDescription;
    this.shimmerHeader = shimmerHeader;
    this.shimmerTitle = shimmerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVendorProductShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVendorProductShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added by hand. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_vendor_product_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVendorProductShimmerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the missing view's id. For example, if shimmer_header is absent, id stays
    // R.id.shimmer_header and its resource name goes into the message.
    missingId: {
      id = R.id.shimmer_description;
      View shimmerDescription = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDescription == null) {
        break missingId;
      }

      id = R.id.shimmer_header;
      View shimmerHeader = ViewBindings.findChildViewById(rootView, id);
      if (shimmerHeader == null) {
        break missingId;
      }

      id = R.id.shimmer_title;
      View shimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemVendorProductShimmerBinding((ConstraintLayout) rootView,
          shimmerDescription, shimmerHeader, shimmerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
