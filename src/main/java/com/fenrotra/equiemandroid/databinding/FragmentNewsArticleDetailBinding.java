/*
 * Declares the news article detail binding: seventeen view references covering the header,
 * carousel, body web view, related links list, buttons and progress bar. It also declares two
 * bindable values, the user permissions and the article. The article is held as a LiveData of a
 * Resource rather than a plain object. The setters are abstract and the getters return whatever
 * they stored. Static inflate and bind overloads build the binding from
 * fragment_news_article_detail, using DataBindingUtil.getDefaultComponent when no component is
 * passed.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle;
import com.fenrotra.equiemandroid.module.presentation.views.components.carousel.ImageCarouselView;
import com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission;
import com.fenrotra.equiemandroid.module.utils.Resource;
import com.fenrotra.equiemandroid.views.components.TransitionIconButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding base for fragment_news_article_detail: one news article with its header, image
 * carousel, body, related links and like and comment buttons. The article is bound as LiveData.
 */
public abstract class FragmentNewsArticleDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView articleTitleTextView;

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

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView relatedInfoList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Both bindable fields are protected so the subclass setters can write them directly.
   */
  @Bindable
  protected UserPermission mUserPermissions;

  /**
   * The LiveData wrapper itself is stored, not its current value, and the setter accepts null.
   */
  @Bindable
  protected LiveData<Resource<NewsArticle>> mArticle;

  /**
   * Each view argument is stored unchanged; the subclass decides which inflated slot feeds which
   * parameter.
   */
  protected FragmentNewsArticleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      TextView articleTitleTextView,
      TextView authorTextView,
      WebView bodyWebView,
      ImageCarouselView carouselView,
      TransitionIconButton commentButton,
      ConstraintLayout contentLayout,
      TextView dateTextView,
      FloatingActionButton floatingLikeButton,
      ConstraintLayout headerCommentButton,
      TextView headerCommentCountTextView,
      LinearLayout headerLayout,
      TransitionIconButton likeButton,
      Toolbar mainToolbar,
      ContentLoadingProgressBar progressBar,
      RecyclerView relatedInfoList,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.articleTitleTextView = articleTitleTextView;
    this.authorTextView = authorTextView;
    this.bodyWebView = bodyWebView;
    this.carouselView = carouselView;
    this.commentButton = commentButton;
    this.contentLayout = contentLayout;
    this.dateTextView = dateTextView;
    this.floatingLikeButton = floatingLikeButton;
    this.headerCommentButton = headerCommentButton;
    this.headerCommentCountTextView = headerCommentCountTextView;
    this.headerLayout = headerLayout;
    this.likeButton = likeButton;
    this.mainToolbar = mainToolbar;
    this.progressBar = progressBar;
    this.relatedInfoList = relatedInfoList;
    this.scrollView = scrollView;
  }

  /**
   * Abstract, so storing the permissions and scheduling a rebind is up to the subclass; null is
   * allowed.
   */
  public abstract void setUserPermissions(@Nullable UserPermission userPermissions);

  @Nullable
  public UserPermission getUserPermissions() {
    // Null until setUserPermissions has been called.
    return mUserPermissions;
  }

  /**
   * Takes the LiveData wrapper, not a NewsArticle; null is allowed.
   */
  public abstract void setArticle(@Nullable LiveData<Resource<NewsArticle>> article);

  @Nullable
  public LiveData<Resource<NewsArticle>> getArticle() {
    // Returns the same LiveData reference that was set, or null before any call.
    return mArticle;
  }

  @NonNull
  public static FragmentNewsArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewsArticleDetailBinding>inflateInternal(inflater, R.layout.fragment_news_article_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewsArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // inflateInternal gets a null parent, so the root view receives no container layout
    // parameters.
    return ViewDataBinding.<FragmentNewsArticleDetailBinding>inflateInternal(inflater, R.layout.fragment_news_article_detail, null, false, component);
  }

  @NonNull
  public static FragmentNewsArticleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsArticleDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_news_article_detail, the layout id
    // passed to bind.
    return (FragmentNewsArticleDetailBinding)bind(component, view, R.layout.fragment_news_article_detail);
  }
}
