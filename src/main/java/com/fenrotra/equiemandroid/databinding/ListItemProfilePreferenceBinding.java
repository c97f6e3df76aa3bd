/*
 * Wraps a list_item_profile_preference row whose root is a ConstraintLayout and exposes its switch
 * and two text views as fields, with no data variables or rebinding. bind looks up each child by
 * id in a fixed order. It either builds the holder or throws, naming the first id it could not
 * find. Both inflate methods end in bind.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ListItemProfilePreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Same object as rootView_, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial statusIndicator;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView titleTxt;

  private ListItemProfilePreferenceBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull SwitchMaterial statusIndicator,
      @NonNull TextView subtitleTxt, @NonNull TextView titleTxt) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.statusIndicator = statusIndicator;
    this.subtitleTxt = subtitleTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListItemProfilePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfilePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view itself, so the parent still supplies
    // layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_profile_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfilePreferenceBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws a
    // ClassCastException.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code after the block turns into a resource name for the error.
    missingId: {
      id = R.id.statusIndicator;
      SwitchMaterial statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.subtitleTxt;
      TextView subtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTxt == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      return new ListItemProfilePreferenceBinding(rootView_, rootView_, statusIndicator, subtitleTxt,
          titleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if titleTxt is absent, the message ends with the resource name of R.id.titleTxt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
