/*
 * Inflates list_item_search_vendor_shimmer, or wraps a view already inflated from it, and holds
 * the LinearLayout root with its shimmer_title child. Every path to an instance runs through bind,
 * the only caller of the private constructor, so a binding exists only once the child is found,
 * and its final fields never change.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.R;

/**
 * Holds the root and the shimmer_title child of list_item_search_vendor_shimmer. bind fails
 * fast rather than returning a partial binding.
 */
public final class ListItemSearchVendorShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View shimmerTitle;

  private ListItemSearchVendorShimmerBinding(@NonNull LinearLayout rootView,
      @NonNull View shimmerTitle) {
    this.rootView = rootView;
    this.shimmerTitle = shimmerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchVendorShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchVendorShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the layout root itself and lets parent build its layout
    // params, while attaching is left to addView below.
    View root = inflater.inflate(R.layout.list_item_search_vendor_shimmer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchVendorShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmer_title;
      View shimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTitle == null) {
        break missingId;
      }

      return new ListItemSearchVendorShimmerBinding((LinearLayout) rootView, shimmerTitle);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
