/*
 * Abstract data binding for the image carousel item layout, exposing its parallax image view and a
 * bindable imageUrl variable. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.image_carousel_item, which
 * return the concrete binding registered for that layout. The non-deprecated overloads pass
 * DataBindingUtil's default component, which stays null unless one was set through
 * DataBindingUtil.setDefaultComponent.
 */
package com.fenrotra.equiemandroid.module.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.R;
import com.fenrotra.equiemandroid.module.presentation.views.components.VerticalScrollParallaxImageView;

public abstract class ImageCarouselItemBinding extends ViewDataBinding {
  @NonNull
  public final VerticalScrollParallaxImageView imageView;

  /**
   * Last value handed to setImageUrl; null until a value is set.
   */
  @Bindable
  protected String mImageUrl;

  /**
   * The local field count tells ViewDataBinding how many observable fields to track for this
   * layout.
   */
  protected ImageCarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalScrollParallaxImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  @NonNull
  public static ImageCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to the new view tree.
    return ViewDataBinding.<ImageCarouselItemBinding>inflateInternal(inflater, R.layout.image_carousel_item, root, attachToRoot, component);
  }

  @NonNull
  public static ImageCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageCarouselItemBinding>inflateInternal(inflater, R.layout.image_carousel_item, null, false, component);
  }

  public static ImageCarouselItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageCarouselItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this abstract type because the base bind method is untyped.
    return (ImageCarouselItemBinding)bind(component, view, R.layout.image_carousel_item);
  }
}
