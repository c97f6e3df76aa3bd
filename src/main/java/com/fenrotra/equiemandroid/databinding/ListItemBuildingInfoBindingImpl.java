/*
 * Holds the concrete binding for the building info row. The constructor maps four views, clears
 * their tags and marks a full rebind. setArticle stores the article and sets a dirty bit, and
 * executeBindings later copies the excerpt, title and image URL into the views. The dirty-flag
 * word is the only state the setter and the binding pass share, and every read or write of it here
 * happens under the binding's own lock.
 */
package com.fenrotra.equiemandroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.R;

/**
 * Dirty bits: 0x1 article, 0x2 full rebind. An article with no image leaves the image view empty.
 */
public class ListItemBuildingInfoBindingImpl extends ListItemBuildingInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemBuildingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array that the private constructor unpacks: slot 0 is the
        // root layout and slots 1 to 3 the image, title and excerpt views, by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemBuildingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields; none are observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.featuredImageView.setTag(null);
        this.titleTextView.setTag(null);
        this.excerptTextView.setTag(null);
        setRootTag(root);
        // Starting with the full-rebind bit makes the first pass clear the views even if no
        // article is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment replaces pending bits instead of adding to them, but nothing is
            // lost because the binding pass tests both bits with one mask.
            mDirtyFlags = 0x2L;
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
        // 3 is the id for the article variable; any other id leaves the binding unchanged and
        // returns false.
        if (3 == variableId) {
            setArticle((com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArticle(@Nullable com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Views are not touched here: observers are notified, and the text and image change on the
        // next binding pass.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setter running during this pass re-marks
            // the binding for another pass.
            mDirtyFlags = 0;
        }
        com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle article = mArticle;
        java.lang.String articleImageUrl = null;
        java.lang.String articleTitle = null;
        java.lang.String articleExcerpt = null;

        // Mask 0x3 covers both bits: flags 0x1 after setArticle or 0x2 after invalidateAll both
        // pass, while 0 skips the whole pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null article all three values stay null, so both texts are cleared and
            // loadImage gets a null URL.
            if (article != null) {
                // read article.imageUrl
                articleImageUrl = article.getImageUrl();
                // read article.title
                articleTitle = article.getTitle();
                // read article.excerpt
                articleExcerpt = article.getExcerpt();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.excerptTextView, articleExcerpt);
            com.fenrotra.equiemandroid.module.presentation.binding.ImageViewBindingAdapterKt.loadImage(this.featuredImageView, articleImageUrl, null, null, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, articleTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
