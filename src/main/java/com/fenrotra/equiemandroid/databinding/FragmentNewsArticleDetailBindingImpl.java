/*
 * Binds a news article detail screen's views to two inputs: an observed LiveData holding a
 * Resource of a NewsArticle, and a plain UserPermission value. Each setter stores its input, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later snapshots those bits and
 * rewrites only the views whose inputs changed. Bit 0x1 marks the article, 0x2 the permissions and
 * 0x4 a full refresh, so the masks 0x5 and 0x6 each mean "this input or everything". The article
 * LiveData is observed through slot 0, so later value changes come back through onFieldChange
 * without setArticle being called again.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrotra.equiemandroid.R;

public class FragmentNewsArticleDetailBindingImpl extends FragmentNewsArticleDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View ids with no binding expression map to slots 6 through 17 of the array that
        // mapBindings fills; slots 0 to 5 hold the root and the views this class writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.mainToolbar, 7);
        sViewsWithIds.put(R.id.headerLayout, 8);
        sViewsWithIds.put(R.id.headerCommentButton, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.contentLayout, 11);
        sViewsWithIds.put(R.id.carouselView, 12);
        sViewsWithIds.put(R.id.bodyWebView, 13);
        sViewsWithIds.put(R.id.relatedInfoList, 14);
        sViewsWithIds.put(R.id.likeButton, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.floatingLikeButton, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentNewsArticleDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills an 18-element array, one entry per index 0 through 17, which the private
        // constructor casts slot by slot to each view's type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNewsArticleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only the article LiveData, registered at slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[13]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.carousel.ImageCarouselView) bindings[12]
            , (com.fenrotra.equiemandroid.views.components.TransitionIconButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (com.fenrotra.equiemandroid.views.components.TransitionIconButton) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            );
        // Tags on the written views are cleared only after mapBindings has already read them into
        // the array.
        this.articleTitleTextView.setTag(null);
        this.authorTextView.setTag(null);
        this.commentButton.setTag(null);
        this.dateTextView.setTag(null);
        this.headerCommentCountTextView.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 and schedules the first pass, in which
        // both masks 0x5 and 0x6 match, so every bound view is written.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x4 alone already selects every block in
                // executeBindings, so any earlier bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that has not been bound yet, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 90 or 3, which tells the caller that this binding
        // does not hold that variable.
        boolean variableSet = true;
        if (90 == variableId) {
            setUserPermissions((com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission) variable);
        }
        else if (3 == variableId) {
            setArticle((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle>>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserPermissions(@Nullable com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission UserPermissions) {
        // Permissions are stored as a plain value with no observer registration, so the comment
        // views refresh only when this setter or invalidateAll runs.
        this.mUserPermissions = UserPermissions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setArticle(@Nullable androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle>> Article) {
        // Registering at slot 0 before storing the field points the observer at this LiveData, so
        // its later value changes reach onFieldChange.
        updateLiveDataRegistration(0, Article);
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArticle((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArticle(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle>> Article, int fieldId) {
        // Only field id 0 sets the article bit and returns true so that a rebind follows; other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock the setters use, so a change that arrives
        // during this pass sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userPermissionsCanComment = false;
        com.fenrotra.equiemandroid.module.storage.profile.model.UserPermission userPermissions = mUserPermissions;
        androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle>> article = mArticle;
        int articleCommentsTotalCount = 0;
        java.lang.String articleTitle = null;
        java.lang.String stringFormatStringDateFormatArticlePublishedAt = null;
        boolean viewUtilsSetInvisibleMissingArticleJavaLangBooleanFalse = false;
        java.lang.String authorAuthorName = null;
        com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle articleData1 = null;
        com.fenrotra.equiemandroid.module.persistence.model.Author articleAuthor = null;
        com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle> articleValue = null;
        java.util.Date articlePublishedAt = null;

        // Runs for a permissions change or a full refresh; a null userPermissions leaves
        // canComment false.
        if ((dirtyFlags & 0x6L) != 0) {
                if (userPermissions != null) {
                    // read userPermissions.canComment
                    userPermissionsCanComment = userPermissions.getCanComment();
                }
        }
        // Walks from the LiveData value to the Resource data and stops at the first null. For
        // example, a Resource whose data is null leaves title, author and publishedAt null and the
        // comment count 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (article != null) {
                    // read article.getValue()
                    articleValue = article.getValue();
                }

                if (articleValue != null) {
                    // read article.getValue().getData()
                    articleData1 = articleValue.getData();
                }

                if (articleData1 != null) {
                    // read article.getValue().getData().getTitle()
                    articleTitle = articleData1.getTitle();
                    // read article.getValue().getData().getAuthor()
                    articleAuthor = articleData1.getAuthor();
                    // read article.getValue().getData().getCommentsTotalCount()
                    articleCommentsTotalCount = articleData1.getCommentsTotalCount();
                    // read article.getValue().getData().getPublishedAt()
                    articlePublishedAt = articleData1.getPublishedAt();
                }
                // The flag passed to setInvisible is true exactly when there is no article data,
                // so the date view is hidden while data is missing.
                if(articleData1 == null) {
                    viewUtilsSetInvisibleMissingArticleJavaLangBooleanFalse = true;
                }
                else {
                    viewUtilsSetInvisibleMissingArticleJavaLangBooleanFalse = false;
                }

            // A missing author leaves the author text null, even when the rest of the article is
            // present.
            if (articleAuthor != null) {
                // read article.getValue().getData().getAuthor().getAuthorName()
                authorAuthorName = articleAuthor.getAuthorName();
            }
            // read dateTextView.getResources().getString(R.string.date_format, article.getValue().getData().getPublishedAt())
            stringFormatStringDateFormatArticlePublishedAt = this.dateTextView.getResources().getString(R.string.date_format, articlePublishedAt);
        }

        // View writes use the same mask as the reads above, so a permissions-only change leaves
        // the article text views untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.articleTitleTextView, articleTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorTextView, authorAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, stringFormatStringDateFormatArticlePublishedAt);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setInvisible(this.dateTextView, viewUtilsSetInvisibleMissingArticleJavaLangBooleanFalse);
            // The count is written here, but the same view's visibility is set in the permissions
            // block, so the two update independently.
            com.fenrotra.equiemandroid.module.presentation.binding.TextViewBindingAdapterKt.commentCount(this.headerCommentCountTextView, articleCommentsTotalCount);
        }
        // For example, canComment false, or null permissions, hides both the comment button and
        // the header count through setVisibleOrGone.
        if ((dirtyFlags & 0x6L) != 0) {
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.commentButton, userPermissionsCanComment);
            com.fenrotra.equiemandroid.module.presentation.binding.ViewVisibilityBindingAdapterKt.setVisibleOrGone(this.headerCommentCountTextView, userPermissionsCanComment);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
