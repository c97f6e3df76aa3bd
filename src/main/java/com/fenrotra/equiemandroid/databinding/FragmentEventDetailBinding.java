/*
 * Holds typed references to the event detail screen's views and its EventDetailViewModel, and
 * supplies static factories that inflate or bind the fragment_event_detail layout into this type.
 * The screen's header, body web view, image carousel, related-info list, like, comment, calendar
 * and RSVP controls are all reached through public final fields. The date, location and time rows
 * are held as CustomScheduleViewBinding objects rather than views, so their inner views are
 * reached through those bindings. Callers create an instance through inflate or bind and then set
 * the view model through the abstract setViewModel, which a concrete subclass supplies.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding;
import com.fenrotra.equiemandroid.module.presentation.views.components.carousel.ImageCarouselView;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent;
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout;
import com.fenrotra.equiemandroid.viewmodel.EventDetailViewModel;
import com.fenrotra.equiemandroid.views.components.TransitionIconButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Every view field is final and set once in the constructor from the views mapped out of the
 * inflated layout.
 */
public abstract class FragmentEventDetailBinding extends ViewDataBinding {
  @NonNull
  public final TransitionIconButton addToCalendarButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final WebView bodyWebView;

  @NonNull
  public final ImageCarouselView carouselView;

  @NonNull
  public final TransitionIconButton commentButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A binding object for an included layout, not a view; its root and child views are reached
   * through its own fields.
   */
  @NonNull
  public final CustomScheduleViewBinding dateLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FloatingActionButton floatingLikeButton;

  @NonNull
  public final ConstraintLayout headerCommentButton;

  @NonNull
  public final TextView headerCommentCountTextView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TransitionIconButton likeButton;

  /**
   * Like dateLayout, this is a binding for an included schedule row, so its content is set through
   * that binding's views.
   */
  @NonNull
  public final CustomScheduleViewBinding locationLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView relatedInfoList;

  /**
   * rsvpButton is the container layout, and rsvpButtonContent is held separately so its content
   * can be reached without going through the container.
   */
  @NonNull
  public final FloatingActionLayout rsvpButton;

  @NonNull
  public final FloatingActionContent rsvpButtonContent;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The third included schedule row, held the same way as dateLayout and locationLayout.
   */
  @NonNull
  public final CustomScheduleViewBinding timeLayout;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected EventDetailViewModel mViewModel;

  protected FragmentEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TransitionIconButton addToCalendarButton, AppBarLayout appBarLayout, TextView authorTextView,
      WebView bodyWebView, ImageCarouselView carouselView, TransitionIconButton commentButton,
      ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout,
      CustomScheduleViewBinding dateLayout, TextView dateTextView,
      FloatingActionButton floatingLikeButton, ConstraintLayout headerCommentButton,
      TextView headerCommentCountTextView, LinearLayout headerLayout,
      TransitionIconButton likeButton, CustomScheduleViewBinding locationLayout,
      Toolbar mainToolbar, ContentLoadingProgressBar progressBar, RecyclerView relatedInfoList,
      FloatingActionLayout rsvpButton, FloatingActionContent rsvpButtonContent,
      NestedScrollView scrollView, CustomScheduleViewBinding timeLayout, TextView titleTextView) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks; the
    // remaining arguments are stored unchanged in the matching fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCalendarButton = addToCalendarButton;
    this.appBarLayout = appBarLayout;
    this.authorTextView = authorTextView;
    this.bodyWebView = bodyWebView;
    this.carouselView = carouselView;
    this.commentButton = commentButton;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.dateLayout = dateLayout;
    this.dateTextView = dateTextView;
    this.floatingLikeButton = floatingLikeButton;
    this.headerCommentButton = headerCommentButton;
    this.headerCommentCountTextView = headerCommentCountTextView;
    this.headerLayout = headerLayout;
    this.likeButton = likeButton;
    this.locationLayout = locationLayout;
    this.mainToolbar = mainToolbar;
    this.progressBar = progressBar;
    this.relatedInfoList = relatedInfoList;
    this.rsvpButton = rsvpButton;
    this.rsvpButtonContent = rsvpButtonContent;
    this.scrollView = scrollView;
    this.timeLayout = timeLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * The subclass implements this; getViewModel returns whatever that implementation stores in
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable EventDetailViewModel viewModel);

  @Nullable
  public EventDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_event_detail by resource id and returns its binding as
    // this type; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentEventDetailBinding>inflateInternal(inflater, R.layout.fragment_event_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view with no layout parameters
    // from a parent.
    return ViewDataBinding.<FragmentEventDetailBinding>inflateInternal(inflater, R.layout.fragment_event_detail, null, false, component);
  }

  public static FragmentEventDetailBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_event_detail.
    return (FragmentEventDetailBinding)bind(component, view, R.layout.fragment_event_detail);
  }
}
