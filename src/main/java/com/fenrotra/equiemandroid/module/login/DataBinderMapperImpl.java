/*
 * Routes data-binding requests for the sign-up layouts. A layout id is first mapped through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local number, then the root view's tag is checked against
 * the expected tag, and only then is the generated binding built. getLayoutId goes the other way,
 * from tag to layout id, through InnerLayoutIdLookup. collectDependencies adds the base adapters
 * mapper, so the merged mapper includes it in its lookups.
 */
package com.fenrotra.equiemandroid.module.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupSelectPermissionTypeBindingImpl;
import com.fenrotra.equiemandroid.module.login.databinding.FragmentSignupStatusBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding mapper of this module: its two data-binding layouts, looked up by R.layout id
 * and by the root tag "layout/<name>_0". Every other lookup answers "not mine" (null or 0) and the
 * merged mapper asks the next one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout does not belong to this module.
   */
  private static final int LAYOUT_FRAGMENTSIGNUPSELECTPERMISSIONTYPE = 1;

  private static final int LAYOUT_FRAGMENTSIGNUPSTATUS = 2;

  /**
   * Sized for its two entries and filled once, when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_select_permission_type, LAYOUT_FRAGMENTSIGNUPSELECTPERMISSIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_status, LAYOUT_FRAGMENTSIGNUPSTATUS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_signup_status gives 2, while a layout id from another module
    // gives 0, skips the branch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout id this module claims must have a tagged root. A missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSIGNUPSELECTPERMISSIONTYPE: {
          // equals is called on the constant, so a tag of any type can be compared. A tag that is
          // not exactly this string throws rather than falling through.
          if ("layout/fragment_signup_select_permission_type_0".equals(tag)) {
            return new FragmentSignupSelectPermissionTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup_select_permission_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPSTATUS: {
          if ("layout/fragment_signup_status_0".equals(tag)) {
            return new FragmentSignupStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup_status is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here binds several root views, so the array form always declines.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_signup_status_0" gives R.layout.fragment_signup_status, and
    // any other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, its map is built the first time getLayoutId reads sKeys, not when the
   * outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_signup_select_permission_type_0", R.layout.fragment_signup_select_permission_type);
      sKeys.put("layout/fragment_signup_status_0", R.layout.fragment_signup_status);
    }
  }
}
