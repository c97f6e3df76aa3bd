/*
 * Abstract binding for a booked-session row. It holds five views plus titleTextView, which is a
 * nested CustomScheduleViewBinding rather than a TextView, and a bindable BookedSession. Its
 * static inflate and bind factories all resolve R.layout.list_item_booked_session through
 * ViewDataBinding, and a subclass must implement setBookedSession.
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookedSession;
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding;

public abstract class ListItemBookedSessionBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final TextView manageBookingTextView;

  @NonNull
  public final ImageView sessionHistoryHeroImageView;

  @NonNull
  public final TextView sessionReceiptTextView;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * This field is written only by the subclass's setBookedSession, so getBookedSession returns
   * null until a session is set.
   */
  @Bindable
  protected BookedSession mBookedSession;

  /**
   * Despite its name, this is a binding object and not a view, so reach its views through its own
   * fields.
   */
  @NonNull
  public final CustomScheduleViewBinding titleTextView;

  protected ListItemBookedSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView additionalInfoTextView, TextView manageBookingTextView,
      ImageView sessionHistoryHeroImageView, TextView sessionReceiptTextView,
      TextView subtitleTextView, CustomScheduleViewBinding titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalInfoTextView = additionalInfoTextView;
    this.manageBookingTextView = manageBookingTextView;
    this.sessionHistoryHeroImageView = sessionHistoryHeroImageView;
    this.sessionReceiptTextView = sessionReceiptTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setBookedSession(@Nullable BookedSession bookedSession);

  @Nullable
  public BookedSession getBookedSession() {
    return mBookedSession;
  }

  @NonNull
  public static ListItemBookedSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is true, the inflated row is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBookedSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding, passing component through to
    // the binding.
    return ViewDataBinding.<ListItemBookedSessionBinding>inflateInternal(inflater, R.layout.list_item_booked_session, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBookedSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBookedSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemBookedSessionBinding>inflateInternal(inflater, R.layout.list_item_booked_session, null, false, component);
  }

  public static ListItemBookedSessionBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBookedSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of list_item_booked_session, or the cast to this type fails.
    return (ListItemBookedSessionBinding)bind(component, view, R.layout.list_item_booked_session);
  }
}
