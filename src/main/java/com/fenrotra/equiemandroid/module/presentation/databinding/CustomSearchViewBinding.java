/*
 * Wraps the custom_search_view layout: an EditText search field, a search icon, a close
 * ImageButton and an underline under a ConstraintLayout root, which is also exposed as
 * searchViewLayout. inflate creates the tree unattached and attaches it by hand when asked. bind
 * then looks up four children by ID and throws a NullPointerException naming the first one absent.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;

public final class CustomSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton searchCloseButton;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Same object as rootView, obtained by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout searchViewLayout;

  /**
   * Typed as plain View, so any view type carrying R.id.underline satisfies the lookup.
   */
  @NonNull
  public final View underline;

  private CustomSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton searchCloseButton, @NonNull EditText searchField,
      @NonNull ImageView searchIcon, @NonNull ConstraintLayout searchViewLayout,
      @NonNull View underline) {
    this.rootView = rootView;
    this.searchCloseButton = searchCloseButton;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.searchViewLayout = searchViewLayout;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own top view, which bind needs to cast and
    // search.
    View root = inflater.inflate(R.layout.custom_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.searchCloseButton;
      ImageButton searchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseButton == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root needs no ID check; it sits between lookups but leaves id at searchIcon, which has
      // already been found by then.
      ConstraintLayout searchViewLayout = (ConstraintLayout) rootView;

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // rootView is cast a second time here, so rootView and searchViewLayout end up the same
      // object.
      return new CustomSearchViewBinding((ConstraintLayout) rootView, searchCloseButton, searchField,
          searchIcon, searchViewLayout, underline);
    }
    // id is whichever of searchCloseButton, searchField, searchIcon or underline first came back
    // null, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
