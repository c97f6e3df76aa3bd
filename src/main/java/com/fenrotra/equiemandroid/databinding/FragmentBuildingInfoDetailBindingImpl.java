/*
 * Fills the building-info detail screen from a LiveData of a Resource-wrapped article, a header
 * title string and a link interceptor for the web view. Each setter stores its value, sets a bit
 * in mDirtyFlags and requests a rebind. The article setter also registers the LiveData so its
 * later emissions mark the article dirty through onFieldChange. executeBindings reads the
 * article's current value, unwraps its data and updates only the views tied to the bits that
 * changed. An article with no publish date gets an empty subtitle instead of a formatted date.
 */
package com.fenrotra.equiemandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenrotra.equiemandroid.R;
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle;
import com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewBindingAdapterKt;
import com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor;
import com.fenrotra.equiemandroid.module.utils.Resource;

import java.util.Date;

public class FragmentBuildingInfoDetailBindingImpl extends FragmentBuildingInfoDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts; the bound views and the id-only views at indexes 6 to 10 are all
        // this layout's own.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.mainToolbar, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.relatedInfoList, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mCoordinatorLayout;
    /**
     * Bits: 0x1 article, 0x2 building info title, 0x4 interceptor, 0x8 full invalidation. The
     * initial -1 sets every bit until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentBuildingInfoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentBuildingInfoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                  View root,
                                                  Object[] bindings) {
        // The 1 is a single observed slot: slot 0 holds the article LiveData.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[6]
                , (android.webkit.WebView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (com.fenrotra.equiemandroid.module.presentation.views.components.VerticalScrollParallaxImageView) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[7]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.core.widget.NestedScrollView) bindings[8]
                , (android.widget.TextView) bindings[3]
        );
        this.bodyWebView.setTag(null);
        this.headerSubtitleTextView.setTag(null);
        this.headerTitleTextView.setTag(null);
        this.heroImageView.setTag(null);
        this.mCoordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mCoordinatorLayout.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x8 matters here, because every block in executeBindings also tests that bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id and leaves all state unchanged.
        if (6 == variableId) {
            setBuildingInfoTitle((java.lang.String) variable);
        }
        else if (39 == variableId) {
            setInterceptor((com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor) variable);
        }
        else if (3 == variableId) {
            setArticle((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle>>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBuildingInfoTitle(@Nullable java.lang.String BuildingInfoTitle) {
        this.mBuildingInfoTitle = BuildingInfoTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setInterceptor(@Nullable com.fenrotra.equiemandroid.module.presentation.binding.WebViewLinkInterceptor Interceptor) {
        this.mInterceptor = Interceptor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setArticle(@Nullable androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle>> Article) {
        // Moves observation of slot 0 to the new LiveData before storing it, so emissions from the
        // old one no longer mark the article dirty.
        updateLiveDataRegistration(0, Article);

        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeArticle((androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArticle(androidx.lifecycle.LiveData<com.fenrotra.equiemandroid.module.utils.Resource<com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle>> Article, int fieldId) {
        // Field id 0 marks the article dirty (0x1); any other id is ignored.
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
        synchronized(this) {
            // Takes and clears the flags under the lock, so setters running during binding queue
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String buildingInfoTitle = mBuildingInfoTitle;
        WebViewLinkInterceptor interceptor = mInterceptor;
        LiveData<Resource<BuildingInfoArticle>> article = mArticle;
        Date articlePublishedAt = null;
        String articleBody = null;
        boolean articlePublishedAtNull = false;
        String headerSubtitleDate = null;
        String headerSubtitleText = null;
        String articleImageUrl = null;
        String articleTitle = null;
        Resource<BuildingInfoArticle> articleValue = null;
        BuildingInfoArticle articleData = null;

        // 0xd means the article (0x1), the interceptor (0x4) or everything (0x8) changed; these
        // are the cases in which the web view body must be rebound.
        if ((dirtyFlags & 0xdL) != 0) {
            if (article != null) {
                // Reads the LiveData's current value at binding time; a null LiveData, null
                // Resource or null data leaves every article field null.
                articleValue = article.getValue();
            }
            if (articleValue != null) {
                articleData = articleValue.getData();
            }

            // 0x9 narrows to article or full changes; image, title and date are skipped when only
            // the interceptor changed.
            if ((dirtyFlags & 0x9L) != 0) {
                if (articleData != null) {
                    articleImageUrl = articleData.getImageUrl();
                    articleTitle = articleData.getTitle();
                    articlePublishedAt = articleData.getPublishedAt();
                }

                // Records which subtitle case applies: 0x20 for no date, 0x10 for a date that
                // needs formatting.
                articlePublishedAtNull = articlePublishedAt == null;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (articlePublishedAtNull) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }

            if (articleData != null) {
                articleBody = articleData.getBody();
            }
        }

        // Formats the date only when one exists; for example, a non-null publishedAt sets 0x10 and
        // is passed into the date_format resource string.
        if ((dirtyFlags & 0x10L) != 0) {
            headerSubtitleDate = headerSubtitleTextView.getResources().getString(R.string.date_format, articlePublishedAt);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // an article without a publish date shows an empty subtitle
            headerSubtitleText = articlePublishedAtNull ? "" : headerSubtitleDate;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Body and interceptor are applied together, so a new interceptor alone still
            // refreshes the web view with the current body.
            WebViewBindingAdapterKt.html(this.bodyWebView, articleBody, interceptor);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.headerSubtitleTextView, headerSubtitleText);
            ImageViewBindingAdapterKt.loadImage(this.heroImageView, articleImageUrl, AppCompatResources.getDrawable(heroImageView.getContext(), R.drawable.ic_image_placeholder), null, false, null);
            TextViewBindingAdapter.setText(this.titleTextView, articleTitle);
        }
        // 0xa covers a new building info title (0x2) or a full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.headerTitleTextView, buildingInfoTitle);
        }
    }
}
