/*
 * Turns a root view and a layout id into the matching binding of this module, and turns a root tag
 * or a bindable id back into a layout id or a variable name. getDataBinder first maps the layout
 * id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the view's tag against the expected
 * "layout/<name>_0" string before building the binding. An unknown layout gives null, while a
 * known one with a missing or wrong tag throws. getLayoutId and convertBrIdToString read the two
 * nested lookup tables, whose static blocks fill them the first time each class is used.
 * collectDependencies returns the androidx base adapters mapper.
 */
package com.fenrotra.equiemandroid.module.presentation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.presentation.databinding.CustomItemVendorInfoViewBindingImpl;
import com.fenrotra.equiemandroid.module.presentation.databinding.CustomScheduleViewBindingImpl;
import com.fenrotra.equiemandroid.module.presentation.databinding.ImageCarouselItemBindingImpl;
import com.fenrotra.equiemandroid.module.presentation.databinding.ListItemLoadingMoreBindingImpl;
import com.fenrotra.equiemandroid.module.presentation.databinding.ProgressOverlayBindingImpl;
import com.fenrotra.equiemandroid.module.presentation.databinding.SearchBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the presentation module's data-binding layouts to their binding classes. Like the app's
 * mapper, a layout has an R.layout id, an internal id (1 to 6, alphabetical) and a root tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CUSTOMITEMVENDORINFOVIEW = 1;

  private static final int LAYOUT_CUSTOMSCHEDULEVIEW = 2;

  private static final int LAYOUT_IMAGECAROUSELITEM = 3;

  private static final int LAYOUT_LISTITEMLOADINGMORE = 4;

  private static final int LAYOUT_PROGRESSOVERLAY = 5;

  private static final int LAYOUT_SEARCHBAR = 6;

  /**
   * Keyed by R.layout id, with room for the six layouts put below. Any other id reads back as 0,
   * the SparseIntArray default, and no internal id is 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_item_vendor_info_view, LAYOUT_CUSTOMITEMVENDORINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_schedule_view, LAYOUT_CUSTOMSCHEDULEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_carousel_item, LAYOUT_IMAGECAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_loading_more, LAYOUT_LISTITEMLOADINGMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_overlay, LAYOUT_PROGRESSOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_bar, LAYOUT_SEARCHBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is not a key, so get returns 0, the test below
    // fails and the method returns null without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected string, so it
      // fails here rather than in the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMITEMVENDORINFOVIEW: {
          // The tag must match the whole string, including the _0 suffix, so any other suffix
          // reaches the throw below.
          if ("layout/custom_item_vendor_info_view_0".equals(tag)) {
            return new CustomItemVendorInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_item_vendor_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSCHEDULEVIEW: {
          if ("layout/custom_schedule_view_0".equals(tag)) {
            return new CustomScheduleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_schedule_view is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGECAROUSELITEM: {
          if ("layout/image_carousel_item_0".equals(tag)) {
            return new ImageCarouselItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_carousel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLOADINGMORE: {
          if ("layout/list_item_loading_more_0".equals(tag)) {
            return new ListItemLoadingMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_loading_more is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSOVERLAY: {
          if ("layout/progress_overlay_0".equals(tag)) {
            return new ProgressOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHBAR: {
          if ("layout/search_bar_0".equals(tag)) {
            return new SearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an id that is not in INTERNAL_LAYOUT_ID_LOOKUP, because each case above
    // either returns or throws.
    return null;
  }

  /**
   * No layout of this module has a merge root, so the multi-view form never binds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is read only when
    // there is at least one view.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a known layout whose first view has no tag
      // throws here before the switch is reached.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table, so callers see one
    // value for "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that was never put, for instance 1 or any id other than
    // the nine in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency, which is a new instance of the androidx base adapters
    // mapper on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index from a bindable id to its variable name, read by convertBrIdToString. The nine entries
   * are the ids of this module's BR class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // The ids are the app's (see BR), so they are not consecutive here.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.customTint, "customTint");
      sKeys.put(BR.icon, "icon");
      sKeys.put(BR.imageUrl, "imageUrl");
      sKeys.put(BR.profileUrl, "profileUrl");
      sKeys.put(BR.text, "text");
      sKeys.put(BR.toolbarTitle, "toolbarTitle");
      sKeys.put(BR.visible, "visible");
      sKeys.put(BR.visibleOrGone, "visibleOrGone");
    }
  }

  /**
   * Reverse of the root tags: maps each "layout/<name>_0" string to its R.layout id for
   * getLayoutId. Its six keys are the same strings that the switch in getDataBinder compares
   * against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/custom_item_vendor_info_view_0", R.layout.custom_item_vendor_info_view);
      sKeys.put("layout/custom_schedule_view_0", R.layout.custom_schedule_view);
      sKeys.put("layout/image_carousel_item_0", R.layout.image_carousel_item);
      sKeys.put("layout/list_item_loading_more_0", R.layout.list_item_loading_more);
      sKeys.put("layout/progress_overlay_0", R.layout.progress_overlay);
      sKeys.put("layout/search_bar_0", R.layout.search_bar);
    }
  }
}
