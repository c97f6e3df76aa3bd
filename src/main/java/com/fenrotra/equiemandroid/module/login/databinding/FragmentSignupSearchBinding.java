/*
 * Builds a typed holder for the views of fragment_signup_search without data binding. Both inflate
 * overloads create the layout detached, optionally add it to parent, and pass the root to bind.
 * bind looks up the toolbar, input, progress bar and result list by id in that order. It builds
 * the holder only if all four are found, and otherwise throws with the first id it could not find.
 * The private constructor sets every field once, so a binding never holds a null view.
 */
package com.fenrotra.equiemandroid.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenrotra.equiemandroid.module.login.R;

/**
 * View binding for fragment_signup_search. Every child view is required, and bind throws if one is
 * absent.
 */
public final class FragmentSignupSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final RecyclerView searchResultList;

  private FragmentSignupSearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mainToolbar, @NonNull EditText searchInput, @NonNull ProgressBar searchProgressBar, @NonNull RecyclerView searchResultList) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.searchInput = searchInput;
    this.searchProgressBar = searchProgressBar;
    this.searchResultList = searchResultList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent; the view is
    // attached by hand afterwards. Calling with attachToParent true and a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_signup_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the first missing view.
    missingId: {
      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchProgressBar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.searchResultList;
      RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error below.
      return new FragmentSignupSearchBinding((LinearLayout) rootView, mainToolbar, searchInput, searchProgressBar, searchResultList);
    }
    // Only reached after a break. getResourceName turns the numeric id into its full resource name
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

