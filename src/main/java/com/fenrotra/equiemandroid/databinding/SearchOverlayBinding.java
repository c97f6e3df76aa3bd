/*
 * Abstract data-binding base for the search overlay layout. It exposes an empty-result group with
 * its image and text, a loading bar and the results list, plus a SearchViewModel that a subclass
 * stores through setViewModel. The static inflate and bind overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated ones. All of them go through
 * ViewDataBinding with the search_overlay layout id.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.viewmodel.SearchViewModel;

public abstract class SearchOverlayBinding extends ViewDataBinding {
  @NonNull
  public final Group emptyResultView;

  @NonNull
  public final ImageView emptyStateImageView;

  @NonNull
  public final TextView emptyStateTextView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView searchResult;

  @Bindable
  protected SearchViewModel mViewModel;

  protected SearchOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group emptyResultView, ImageView emptyStateImageView, TextView emptyStateTextView,
      ContentLoadingProgressBar progressBar, RecyclerView searchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyResultView = emptyResultView;
    this.emptyStateImageView = emptyStateImageView;
    this.emptyStateTextView = emptyStateTextView;
    this.progressBar = progressBar;
    this.searchResult = searchResult;
  }

  /**
   * Subclasses store the model and schedule the views that read it for rebinding.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    // Returns the last model stored, or null before any was set.
    return mViewModel;
  }

  @NonNull
  public static SearchOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated overlay is added to root.
    return ViewDataBinding.<SearchOverlayBinding>inflateInternal(inflater, R.layout.search_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static SearchOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the view.
    return ViewDataBinding.<SearchOverlayBinding>inflateInternal(inflater, R.layout.search_overlay, null, false, component);
  }

  public static SearchOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from search_overlay.
    return (SearchOverlayBinding)bind(component, view, R.layout.search_overlay);
  }
}
