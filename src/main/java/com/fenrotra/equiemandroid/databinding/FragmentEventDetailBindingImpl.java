/*
 * Binds the event detail screen layout, which in this class means resolving its views, wiring
 * three nested schedule bindings and keeping a dirty bitmask. The constructor maps the inflated
 * tree into a 25-slot array, hands the slots to the base class, registers the three includes as
 * contained bindings and calls invalidateAll to queue the first pass. Change callbacks from the
 * includes and setViewModel OR bits into mDirtyFlags under the instance lock. executeBindings
 * later takes a snapshot of that mask, clears it and runs each include's pending bindings.
 * Lifecycle owner and invalidation are pushed down to all three includes so they stay in step with
 * this binding.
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
 * Dirty bits: 0x1..0x4 the three schedule includes, 0x8 viewModel, 0x10 full rebind. No view
 * reads the view model here; the fragment fills the views, and this binding only holds the model
 * and runs the includes.
 */
public class FragmentEventDetailBindingImpl extends FragmentEventDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 25 to match the slot count given to mapBindings, so include slots and id slots
        // share one index space from 0 to 24.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The three layouts included inside view slot 1, the LinearLayout kept as mboundView1,
        // land in slots 2, 3 and 4 and come back as CustomScheduleViewBinding objects rather than
        // plain views.
        sIncludes.setIncludes(1,
            new String[] {"custom_schedule_view", "custom_schedule_view", "custom_schedule_view"},
            new int[] {2, 3, 4},
            new int[] {R.layout.custom_schedule_view, R.layout.custom_schedule_view, R.layout.custom_schedule_view});
        // Maps a view id to its slot in the bindings array; for example R.id.rsvpButton goes to
        // slot 22, which the constructor casts to FloatingActionLayout, so an id entry and its
        // cast must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.headerLayout, 6);
        sViewsWithIds.put(R.id.carouselView, 7);
        sViewsWithIds.put(R.id.mainToolbar, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.contentLayout, 10);
        sViewsWithIds.put(R.id.dateTextView, 11);
        sViewsWithIds.put(R.id.titleTextView, 12);
        sViewsWithIds.put(R.id.authorTextView, 13);
        sViewsWithIds.put(R.id.headerCommentButton, 14);
        sViewsWithIds.put(R.id.headerCommentCountTextView, 15);
        sViewsWithIds.put(R.id.likeButton, 16);
        sViewsWithIds.put(R.id.commentButton, 17);
        sViewsWithIds.put(R.id.addToCalendarButton, 18);
        sViewsWithIds.put(R.id.bodyWebView, 19);
        sViewsWithIds.put(R.id.relatedInfoList, 20);
        sViewsWithIds.put(R.id.progressBar, 21);
        sViewsWithIds.put(R.id.rsvpButton, 22);
        sViewsWithIds.put(R.id.rsvpButtonContent, 23);
        sViewsWithIds.put(R.id.floatingLikeButton, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentEventDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root passed in, and every cast in the private constructor assumes this
        // exact slot layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentEventDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one per include, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.fenrotra.equiemandroid.views.components.TransitionIconButton) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.webkit.WebView) bindings[19]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.carousel.ImageCarouselView) bindings[7]
            , (com.fenrotra.equiemandroid.views.components.TransitionIconButton) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (com.fenrotra.equiemandroid.views.components.TransitionIconButton) bindings[16]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout) bindings[22]
            , (com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // setTag(null) drops the binding tags the layout put on the root and on the include
        // container once mapping has read them.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Each include is tied to this binding as its container, and executeBindings later runs it
        // through executeBindingsOn.
        setContainedBinding(this.dateLayout);
        setContainedBinding(this.timeLayout);
        setContainedBinding(this.locationLayout);
        setRootTag(root);
        // Queues the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than ORing replaces the all-ones starting mask with the single
            // full-rebind bit.
            mDirtyFlags = 0x10L;
        }
        // The includes are invalidated too, so a full rebind here also redraws the three schedule
        // views.
        dateLayout.invalidateAll();
        timeLayout.invalidateAll();
        locationLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first under the lock, then each include in
            // turn, so pending work in any include makes the whole screen report pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dateLayout.hasPendingBindings()) {
            return true;
        }
        if (timeLayout.hasPendingBindings()) {
            return true;
        }
        if (locationLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setViewModel also passes to notifyPropertyChanged is accepted; any
        // other id returns false and the value is dropped without a cast.
        if (92 == variableId) {
            setViewModel((com.fenrotra.equiemandroid.viewmodel.EventDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.fenrotra.equiemandroid.viewmodel.EventDetailViewModel ViewModel) {
        // Null is accepted and stored the same way; since executeBindings reads no field of the
        // model, setting it only notifies listeners and causes another pass over the includes.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the same owner down keeps observers in the includes tied to the same lifecycle
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        dateLayout.setLifecycleOwner(lifecycleOwner);
        timeLayout.setLifecycleOwner(lifecycleOwner);
        locationLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 are the three includes; any other id returns false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeDateLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) object, fieldId);
            case 1 :
                return onChangeTimeLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) object, fieldId);
            case 2 :
                return onChangeLocationLayout((com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding DateLayout, int fieldId) {
        // Only field id 0 counts as a change: it sets 0x1 and returns true so a rebind follows;
        // other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding TimeLayout, int fieldId) {
        // Same rule as onChangeDateLayout, raising 0x2 for this include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationLayout(com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBinding LocationLayout, int fieldId) {
        // Same rule again, raising 0x4 for this include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked block means a change arriving while the
        // includes run sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // executeBindingsOn runs each include's pending bindings, always in the order date, time,
        // location.
        executeBindingsOn(dateLayout);
        executeBindingsOn(timeLayout);
        executeBindingsOn(locationLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateLayout
        flag 1 (0x2L): timeLayout
        flag 2 (0x4L): locationLayout
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
