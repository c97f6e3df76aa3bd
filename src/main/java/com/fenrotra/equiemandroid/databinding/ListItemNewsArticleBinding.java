/*
 * Declares the binding for a news article row. It exposes five views as final fields, holds the
 * bound NewsArticle, and offers static inflate and bind methods that return the concrete binding
 * for list_item_news_article. The forms without a component pass the default component from
 * DataBindingUtil to the deprecated forms, which do the inflating or binding through
 * ViewDataBinding. setArticle is abstract, so storing an article and refreshing the views is left
 * to a subclass.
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
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle;

/**
 * Data-binding base for list_item_news_article: one news article in a feed, with its
 * image, title, excerpt, publish date and comment count.
 */
public abstract class ListItemNewsArticleBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentCountTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView excerptTextView;

  @NonNull
  public final ImageView featuredImageView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected NewsArticle mArticle;

  /**
   * A subclass calls this with views already located in the inflated layout; the local field count
   * tells the base class how many observable fields that subclass watches.
   */
  protected ListItemNewsArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commentCountTextView,
      TextView dateTextView,
      TextView excerptTextView,
      ImageView featuredImageView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentCountTextView = commentCountTextView;
    this.dateTextView = dateTextView;
    this.excerptTextView = excerptTextView;
    this.featuredImageView = featuredImageView;
    this.titleTextView = titleTextView;
  }

  public abstract void setArticle(@Nullable NewsArticle article);

  @Nullable
  public NewsArticle getArticle() {
    return mArticle;
  }

  @NonNull
  public static ListItemNewsArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot false keeps the new row out of root while still using root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNewsArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemNewsArticleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_news_article, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemNewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNewsArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root view to a hierarchy
    // itself.
    return (ListItemNewsArticleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_news_article, null, false, component);
  }

  @NonNull
  public static ListItemNewsArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNewsArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_item_news_article, because bind selects
    // the binding class by that layout id.
    return (ListItemNewsArticleBinding)bind(component, view, R.layout.list_item_news_article);
  }
}
