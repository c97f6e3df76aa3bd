/*
 * Abstract binding for the list_item_event layout: it holds final references to an image view and
 * five text views and to one bindable Event. setEvent is abstract and left to a subclass that
 * fills the views. The static inflate and bind factories load or attach the layout and cast the
 * result to this type.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.event.Event;

/**
 * Data-binding base for list_item_event: one event in a feed, with its image, title,
 * start date and time, location and comment count.
 */
public abstract class ListItemEventBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentCountTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView featuredImageView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Set only through the subclass's setEvent; getEvent returns it as last set, or null before the
   * first call.
   */
  @Bindable
  protected Event mEvent;

  /**
   * Views are passed in alphabetical parameter order, which the subclass maps from its own array
   * indices.
   */
  protected ListItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commentCountTextView,
      TextView dateTextView,
      ImageView featuredImageView,
      TextView locationTextView,
      TextView timeTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentCountTextView = commentCountTextView;
    this.dateTextView = dateTextView;
    this.featuredImageView = featuredImageView;
    this.locationTextView = locationTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Implementations store the event and schedule a rebind rather than updating the views at once.
   */
  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }

  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component via the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast is valid because the layout given to inflateInternal is this class's own.
    return (ListItemEventBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_event, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false: the caller attaches the returned root view.
    return (ListItemEventBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_event, null, false, component);
  }

  @NonNull
  public static ListItemEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from list_item_event, since the result is cast to this type.
    return (ListItemEventBinding)bind(component, view, R.layout.list_item_event);
  }
}
