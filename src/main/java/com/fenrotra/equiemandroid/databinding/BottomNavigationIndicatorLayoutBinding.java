package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrotra.equiemandroid.R;

/**
 * A view Binding object for <code>bottom_navigation_indicator_layout.xml</code> layout file and
 * provides direct access to all the {@link android.view.View View} that has an ID in the file.
 */
public final class BottomNavigationIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is the same object as rootView, because the layout's root is the indicator itself.
   */
  @NonNull
  public final View bottomNavIndicator;

  private BottomNavigationIndicatorLayoutBinding(@NonNull View rootView,
      @NonNull View bottomNavIndicator) {
    this.rootView = rootView;
    this.bottomNavIndicator = bottomNavIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code bottom_navigation_indicator_layout.xml} layout file <em>without</em>
   * adding it into a parent {@link android.view.ViewGroup ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout file.
   * @return a new View Binding instance for the inflated layout.
   */
  @NonNull
  public static BottomNavigationIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code bottom_navigation_indicator_layout.xml} layout file and appends it into a
   * parent {@link android.view.ViewGroup ViewGroup} if the <code>attachToParent</code> parameter
   * is set to true.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout file.
   * @param parent The parent {@link android.view.ViewGroup ViewGroup} that this {@code View} belongs to.
   * @param attachToParent true to append the inflated {@code View} into the given parent.
   * @return a new View Binding instance for the inflated layout.
   */
  @NonNull
  public static BottomNavigationIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so layout params come from parent while root, not parent, is
    // returned. If attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.bottom_navigation_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates an instance of this class for the given root view, which is also the indicator view.
   *
   * @param rootView The root view that this {@code ViewBinding} is attached to.
   * @return a new View Binding instance for the given view.
   */
  @NonNull
  public static BottomNavigationIndicatorLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time. This check fails early and names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The casts change nothing. Both fields receive the same view.
    return new BottomNavigationIndicatorLayoutBinding((View) rootView, (View) rootView);
  }
}
