/*
 * Abstract data-binding base for the quick-links section layout, exposing its header text,
 * view-all text, chip group and horizontal scroll view. The static inflate and bind overloads
 * without a component fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads that take one. All of them go through ViewDataBinding with the quick_links_section
 * layout id, and the data binding library picks the concrete binding type from that id.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;
import com.google.android.material.chip.ChipGroup;

public abstract class QuickLinksSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView quickLinksHeaderTextView;

  @NonNull
  public final TextView quickLinksViewAllButton;

  @NonNull
  public final ChipGroup quicklinksGroup;

  @NonNull
  public final HorizontalScrollView quicklinksScrollView;

  protected QuickLinksSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView quickLinksHeaderTextView, TextView quickLinksViewAllButton, ChipGroup quicklinksGroup,
      HorizontalScrollView quicklinksScrollView) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.quickLinksHeaderTextView = quickLinksHeaderTextView;
    this.quickLinksViewAllButton = quickLinksViewAllButton;
    this.quicklinksGroup = quicklinksGroup;
    this.quicklinksScrollView = quicklinksScrollView;
  }

  @NonNull
  public static QuickLinksSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuickLinksSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the result to quick_links_section; attachToRoot decides whether the
    // inflated view is added to root.
    return ViewDataBinding.<QuickLinksSectionBinding>inflateInternal(inflater, R.layout.quick_links_section, root, attachToRoot, component);
  }

  @NonNull
  public static QuickLinksSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuickLinksSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attaching, so the caller must place the view itself.
    return ViewDataBinding.<QuickLinksSectionBinding>inflateInternal(inflater, R.layout.quick_links_section, null, false, component);
  }

  public static QuickLinksSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuickLinksSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from quick_links_section.
    return (QuickLinksSectionBinding)bind(component, view, R.layout.quick_links_section);
  }
}
