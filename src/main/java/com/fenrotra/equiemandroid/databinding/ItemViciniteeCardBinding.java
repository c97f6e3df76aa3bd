/*
 * Declares the view fields and bindable variables of a card that shows a pass. Its views are text
 * views with their titles, grouping layouts, an icon and a show-barcode button. Its variables are
 * a nullable pass, an int colour and a nullable flag for the barcode button. The setters are
 * abstract; the pass-details screen, which includes this card, calls them to pass on its own pass
 * and colour and to set the button flag on a full refresh. The static inflate and bind helpers
 * resolve the card layout through the data binding library with the default component.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass;

public abstract class ItemViciniteeCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView company;

  @NonNull
  public final LinearLayout companyGroup;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateTimeGroup;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView meetingWith;

  @NonNull
  public final LinearLayout meetingWithAndCompanyGroup;

  @NonNull
  public final LinearLayout meetingWithGroup;

  @NonNull
  public final Button showBarcodeButton;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleCompany;

  @NonNull
  public final TextView titleDate;

  @NonNull
  public final TextView titleLocation;

  @NonNull
  public final TextView titleMeetingWith;

  @NonNull
  public final TextView titleTime;

  /**
   * May be null; the pass-details screen forwards its own pass here even when that pass is null.
   */
  @Bindable
  protected ViciniteePass mPass;

  /**
   * A primitive int, so it reads 0 until setColor is called; the pass-details screen applies the
   * same value to its toolbar title colour.
   */
  @Bindable
  protected int mColor;

  /**
   * Boxed and nullable; the pass-details screen sets it to false on each full refresh.
   */
  @Bindable
  protected Boolean mShouldShowBarcodeButton;

  /**
   * The views arrive in the order the concrete binding reads them from its mapped array, and each
   * is stored in the matching final field.
   */
  protected ItemViciniteeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardIcon, TextView company, LinearLayout companyGroup, TextView companyName,
      TextView date, LinearLayout dateTimeGroup, TextView location, TextView meetingWith,
      LinearLayout meetingWithAndCompanyGroup, LinearLayout meetingWithGroup, Button showBarcodeButton,
      TextView time, TextView titleCompany, TextView titleDate, TextView titleLocation,
      TextView titleMeetingWith, TextView titleTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardIcon = cardIcon;
    this.company = company;
    this.companyGroup = companyGroup;
    this.companyName = companyName;
    this.date = date;
    this.dateTimeGroup = dateTimeGroup;
    this.location = location;
    this.meetingWith = meetingWith;
    this.meetingWithAndCompanyGroup = meetingWithAndCompanyGroup;
    this.meetingWithGroup = meetingWithGroup;
    this.showBarcodeButton = showBarcodeButton;
    this.time = time;
    this.titleCompany = titleCompany;
    this.titleDate = titleDate;
    this.titleLocation = titleLocation;
    this.titleMeetingWith = titleMeetingWith;
    this.titleTime = titleTime;
  }

  @Nullable
  public ViciniteePass getPass() {
    return mPass;
  }

  /**
   * The pass-details screen calls this from its executeBindings whenever its pass bit or
   * full-refresh bit is set.
   */
  public abstract void setPass(@Nullable ViciniteePass pass);

  public int getColor() {
    return mColor;
  }

  /**
   * The pass-details screen calls this whenever its colour bit or full-refresh bit is set.
   */
  public abstract void setColor(int color);

  @Nullable
  public Boolean getShouldShowBarcodeButton() {
    return mShouldShowBarcodeButton;
  }

  public abstract void setShouldShowBarcodeButton(@Nullable Boolean shouldShowBarcodeButton);

  @NonNull
  public static ItemViciniteeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil; the overloads that take a
    // component are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViciniteeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated card is added to root; the library result is cast
    // to this type.
    return ViewDataBinding.<ItemViciniteeCardBinding>inflateInternal(inflater, R.layout.item_vicinitee_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViciniteeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViciniteeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemViciniteeCardBinding>inflateInternal(inflater, R.layout.item_vicinitee_card, null, false, component);
  }

  public static ItemViciniteeCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViciniteeCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view, so the view must come from the card layout.
    return (ItemViciniteeCardBinding)bind(component, view, R.layout.item_vicinitee_card);
  }
}
