/*
 * Wraps the activity_fragment_container_noactionbar layout so callers reach its root and its
 * content FrameLayout as typed fields. Both inflate methods funnel into bind, which looks up
 * content under the root and builds the object. The root must be a ConstraintLayout, because bind
 * casts it.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrotra.equiemandroid.module.presentation.R;

public final class ActivityFragmentContainerNoactionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by bind to the child with R.id.content; bind throws rather than store null here.
   */
  @NonNull
  public final FrameLayout content;

  private ActivityFragmentContainerNoactionbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerNoactionbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerNoactionbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root itself, not the
    // parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_fragment_container_noactionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerNoactionbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ActivityFragmentContainerNoactionbarBinding((ConstraintLayout) rootView, content
          );
    }
    // Reached only by break, with id still holding the resource that was not found; its full
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
