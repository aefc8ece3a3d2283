/*
 * Turns a layout id and its root view into a binding object in two steps. First the layout id is
 * mapped to a local number, then the root's tag picks the binding class, so a view from an
 * unexpected variant throws rather than getting a binding. getLayoutId goes the other way, from a
 * tag to a layout id, and convertBrIdToString names binding variable ids. The three lookup tables
 * are filled once in static blocks and only read afterwards.
 */
package com.fendarex.android.shared;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendarex.android.shared.databinding.ActivityDevSettingsBinding;
import com.fendarex.android.shared.databinding.ActivityMainBinding;
import com.fendarex.android.shared.databinding.ActivityResultBinding;
import com.fendarex.android.shared.databinding.ActivityTestBindingImpl;
import com.fendarex.android.shared.databinding.ActivityTestBindingSw600dpImpl;

import java.util.HashMap;

/**
 * Maps this module's data-bound layouts to their binding classes. A layout's root carries the tag
 * "<folder>/<name>_0" (for example "layout-sw600dp/activity_test_0"), which picks the binding
 * class of that layout variant.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout that is not in this table.
   */
  private static final int LAYOUT_ACTIVITYDEVSETTINGS = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYRESULT = 3;

  private static final int LAYOUT_ACTIVITYTEST = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_settings, LAYOUT_ACTIVITYDEVSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
  }

  /**
   * Each variant folder's tag maps to the same layout id. activity_dev_settings has only the
   * default folder, which makes 7 entries.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<>(7);

  static {
    LAYOUT_ID_BY_TAG.put("layout/activity_dev_settings_0", R.layout.activity_dev_settings);
    LAYOUT_ID_BY_TAG.put("layout/activity_main_0", R.layout.activity_main);
    LAYOUT_ID_BY_TAG.put("layout-sw600dp/activity_main_0", R.layout.activity_main);
    LAYOUT_ID_BY_TAG.put("layout/activity_result_0", R.layout.activity_result);
    LAYOUT_ID_BY_TAG.put("layout-sw600dp/activity_result_0", R.layout.activity_result);
    LAYOUT_ID_BY_TAG.put("layout/activity_test_0", R.layout.activity_test);
    LAYOUT_ID_BY_TAG.put("layout-sw600dp/activity_test_0", R.layout.activity_test);
  }

  /**
   * Entry 0 is _all, which stands for every property.
   */
  private static final SparseArray<String> BR_NAMES = new SparseArray<>(2);

  static {
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.viewModel, "viewModel");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this is 0, and the method returns null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root of a bound layout must carry its tag; a root without one throws.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYDEVSETTINGS: {
          if ("layout/activity_dev_settings_0".equals(tag)) {
            return new ActivityDevSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_settings is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYMAIN: {
          // Both variants bind to the one class; views a variant lacks stay null.
          if ("layout/activity_main_0".equals(tag) || "layout-sw600dp/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYRESULT: {
          if ("layout/activity_result_0".equals(tag) || "layout-sw600dp/activity_result_0".equals(tag)) {
            return new ActivityResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
        }
        // activity_test is the one layout whose two variants have separate binding classes; the
        // sw600dp tag picks ActivityTestBindingSw600dpImpl.
        case LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_test_0".equals(tag)) {
            return new ActivityTestBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * None of these layouts has a merge root, so there is never more than one root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LAYOUT_ID_BY_TAG.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId);
  }
}
