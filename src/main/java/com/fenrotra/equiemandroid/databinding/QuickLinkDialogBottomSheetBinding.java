/*
 * Holds the three child views of the quick-link bottom-sheet layout, each looked up once by id.
 * inflate builds the layout unattached, adds it to the parent if asked, and hands it to bind. bind
 * resolves the views in a fixed order and throws NullPointerException naming the first id it
 * cannot find. The root view must be a ConstraintLayout.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.R;

public final class QuickLinkDialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView quickLinkList;

  @NonNull
  public final ImageView quicklinkImageView;

  @NonNull
  public final TextView quicklinkToolbarTitle;

  private QuickLinkDialogBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView quickLinkList, @NonNull ImageView quicklinkImageView,
      @NonNull TextView quicklinkToolbarTitle) {
    this.rootView = rootView;
    this.quickLinkList = quickLinkList;
    this.quicklinkImageView = quicklinkImageView;
    this.quicklinkToolbarTitle = quicklinkToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLinkDialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLinkDialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand means bind always gets the layout's own root.
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.quick_link_dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickLinkDialogBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id, used for the error message.
    int id;
    // The checks run in order, so with several views missing the error names the earliest id.
    missingId: {
      id = R.id.quick_link_list;
      RecyclerView quickLinkList = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkList == null) {
        break missingId;
      }

      id = R.id.quicklinkImageView;
      ImageView quicklinkImageView = ViewBindings.findChildViewById(rootView, id);
      if (quicklinkImageView == null) {
        break missingId;
      }

      id = R.id.quicklinkToolbarTitle;
      TextView quicklinkToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (quicklinkToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new QuickLinkDialogBottomSheetBinding((ConstraintLayout) rootView, quickLinkList,
          quicklinkImageView, quicklinkToolbarTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
