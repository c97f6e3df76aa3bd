/*
 * Fills a news list row from one NewsArticle: featured image, title, excerpt, formatted publish
 * date and comment count. setArticle and invalidateAll only record dirty bits and request a
 * rebind. executeBindings later takes and clears those bits under the lock and, if either is set,
 * writes all five views together. A null article writes null texts, a null image URL and a count
 * of 0.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one NewsArticle. Bit 0x1 marks a new article and 0x2 a full rebind; the 0x3 test
 * treats both the same.
 */
public class ListItemNewsArticleBindingImpl extends ListItemNewsArticleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2, so
     * the first executeBindings does the full pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemNewsArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views, indices 0 to 5, are mapped from the inflated tree; both static tables are
        // null because the layout has no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemNewsArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five child views go to the base constructor in the order its parameters expect, not
        // index order, and each must be of its cast type or construction throws. The local field
        // count is 0 because nothing observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags mapBindings used to find each view are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.featuredImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.excerptTextView.setTag(null);
        this.dateTextView.setTag(null);
        this.commentCountTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x2 alone passes the 0x3 test and a pending
            // 0x1 adds nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the article id is handled; any other id returns false and stores nothing.
        if (3 == variableId) {
            setArticle((com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArticle(@Nullable com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle Article) {
        this.mArticle = Article;
        synchronized (this) {
            // The OR keeps a pending 0x2. notifyPropertyChanged then tells observers of this
            // binding, and requestRebind only schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and zeroed together under the lock, so a setter that runs while the
            // views are being filled sets its bit again and gets a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle article = mArticle;
        java.lang.String articleFeaturedImageUrl = null;
        java.lang.String articleTitle = null;
        java.lang.String articleExcerpt = null;
        java.util.Date articlePublishedAt = null;
        java.lang.String stringFormatDateFormatArticlePublishedAt = null;
        int articleCommentsTotalCount = 0;

        // Example: setArticle on a fresh binding leaves 0x2 | 0x1 = 0x3, and on an already bound
        // one leaves 0x1. Both pass, and all five views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            if (article != null) {
                // read article.featuredImageUrl
                articleFeaturedImageUrl = article.getFeaturedImageUrl();
                // read article.title
                articleTitle = article.getTitle();
                // read article.excerpt
                articleExcerpt = article.getExcerpt();
                // read article.publishedAt
                articlePublishedAt = article.getPublishedAt();
                // read article.commentsTotalCount
                articleCommentsTotalCount = article.getCommentsTotalCount();
            }
            // An article with no publish date shows no date rather than "null".
            if (articlePublishedAt != null) {
                stringFormatDateFormatArticlePublishedAt = this.dateTextView.getResources().getString(com.fenrotra.equiemandroid.R.string.date_format, articlePublishedAt);
            }

            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.featuredImageView, articleFeaturedImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, articleTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.excerptTextView, articleExcerpt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, stringFormatDateFormatArticlePublishedAt);
            // The count is a plain int, so a null article passes 0 to commentCount.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.commentCount(this.commentCountTextView, articleCommentsTotalCount);
        }
    }
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
