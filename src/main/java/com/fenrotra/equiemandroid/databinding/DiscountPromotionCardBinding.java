/*
 * Declares the binding type for the discount_promotion_card layout: it exposes nine views of the
 * card, including the image, title, subtitle, code text, copy icon and terms button, plus one
 * bindable DiscountPromotion. The getter returns the stored promotion, while the setter is
 * abstract so a concrete subclass can store it and push its data into the views. Static inflate
 * methods build the layout and binding together, and bind wraps a view that already exists; the
 * concrete type is resolved from R.layout.discount_promotion_card.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.model.DiscountPromotion;

/**
 * Callers receive a concrete subclass from inflate or bind and use it through this type.
 */
public abstract class DiscountPromotionCardBinding extends ViewDataBinding {
  /**
   * All nine view fields are assigned once in the constructor and stay fixed for the life of the
   * binding.
   */
  @NonNull
  public final ImageView copyImageView;

  @NonNull
  public final View discountCodeSpacer;

  @NonNull
  public final TextView discountCodeTextView;

  @NonNull
  public final ConstraintLayout discountContainerLayout;

  @NonNull
  public final ImageView promotionImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView termsConditionButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView useCodeTextView;

  /**
   * The only bindable input; it stays null until setDiscountPromotion or setVariable supplies one.
   */
  @Bindable
  protected DiscountPromotion mDiscountPromotion;

  /**
   * Subclasses pass the views they located in the layout in this fixed parameter order, which each
   * argument is matched to by position.
   */
  protected DiscountPromotionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copyImageView, View discountCodeSpacer, TextView discountCodeTextView,
      ConstraintLayout discountContainerLayout, ImageView promotionImageView,
      TextView subtitleTextView, TextView termsConditionButton, TextView titleTextView,
      TextView useCodeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyImageView = copyImageView;
    this.discountCodeSpacer = discountCodeSpacer;
    this.discountCodeTextView = discountCodeTextView;
    this.discountContainerLayout = discountContainerLayout;
    this.promotionImageView = promotionImageView;
    this.subtitleTextView = subtitleTextView;
    this.termsConditionButton = termsConditionButton;
    this.titleTextView = titleTextView;
    this.useCodeTextView = useCodeTextView;
  }

  /**
   * Must store the argument in mDiscountPromotion, because getDiscountPromotion returns that field
   * directly.
   */
  public abstract void setDiscountPromotion(@Nullable DiscountPromotion discountPromotion);

  @Nullable
  public DiscountPromotion getDiscountPromotion() {
    return mDiscountPromotion;
  }

  /**
   * Equivalent to the four-argument overload with DataBindingUtil.getDefaultComponent() as the
   * component.
   */
  @NonNull
  public static DiscountPromotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches the new card to root only when attachToRoot is true; root may be null only when
   * attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static DiscountPromotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiscountPromotionCardBinding>inflateInternal(inflater, R.layout.discount_promotion_card, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, so the caller must place getRoot() into a container
   * itself.
   */
  @NonNull
  public static DiscountPromotionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscountPromotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DiscountPromotionCardBinding>inflateInternal(inflater, R.layout.discount_promotion_card, null, false, component);
  }

  /**
   * For a view already inflated from discount_promotion_card; it uses the default binding
   * component.
   */
  public static DiscountPromotionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiscountPromotionCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id being this class's own layout, so the returned binding is
    // always of this type.
    return (DiscountPromotionCardBinding)bind(component, view, R.layout.discount_promotion_card);
  }
}
