/*
 * Maps six layout resource ids to their binding classes, and also maps view tag strings back to
 * layout ids and binding ids to names. getDataBinder first turns the resource id into a local code
 * 1–6 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag names the same
 * layout before building the matching binding. getLayoutId goes the other way through
 * InnerLayoutIdLookup, so the tag strings in both places must agree. Every table is filled in a
 * static initializer and only read afterward, and unknown ids give 0 or null instead of throwing.
 */
package com.renleto.btremote;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.renleto.btremote.databinding.ActivityMainBindingImpl;
import com.renleto.btremote.databinding.ActivitySearchBindingImpl;
import com.renleto.btremote.databinding.ConnectTipsDgBindingImpl;
import com.renleto.btremote.databinding.SearchListItemBindingImpl;
import com.renleto.btremote.databinding.SearchViewBindingImpl;
import com.renleto.btremote.databinding.TitleLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
  // free to mean the layout is not one of these.
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSEARCH = 2;

  private static final int LAYOUT_CONNECTTIPSDG = 3;

  private static final int LAYOUT_SEARCHLISTITEM = 4;

  private static final int LAYOUT_SEARCHVIEW = 5;

  private static final int LAYOUT_TITLELAYOUT = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    // Keys are the app's layout resource ids, and values are the local codes that the switch in
    // getDataBinder selects on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connect_tips_dg, LAYOUT_CONNECTTIPSDG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_list_item, LAYOUT_SEARCHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_view, LAYOUT_SEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_layout, LAYOUT_TITLELAYOUT);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = 0;
    // For example, R.layout.activity_search gives 2, while an unregistered layout gives 0 and
    // skips straight to the null return.
    localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag can't be matched to a layout variant, so this throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must equal the exact string also stored in InnerLayoutIdLookup; a root
          // carrying any other tag throws IllegalArgumentException instead of getting the wrong
          // binding class.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTTIPSDG: {
          if ("layout/connect_tips_dg_0".equals(tag)) {
            return new ConnectTipsDgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for connect_tips_dg is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLISTITEM: {
          if ("layout/search_list_item_0".equals(tag)) {
            return new SearchListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHVIEW: {
          if ("layout/search_view_0".equals(tag)) {
            return new SearchViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLELAYOUT: {
          if ("layout/title_layout_0".equals(tag)) {
            return new TitleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the six registered layouts, since every case above
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup; otherwise the tag is read from the first
    // view only.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases are listed, so a registered layout with a tagged first view still falls through
      // to the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null maps to 0, the same value an unknown tag gets, so callers can't tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, and the null check avoids an unboxing NullPointerException for
    // tags not in the table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new one-element list holding the library's base-adapters mapper on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 2 is only an initial size; a single entry is stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  // Keeping each table in a nested class means it is built when that class is first used, for
  // example on the first getLayoutId call.
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_main_0", com.renleto.btremote.R.layout.activity_main);
      sKeys.put("layout/activity_search_0", com.renleto.btremote.R.layout.activity_search);
      sKeys.put("layout/connect_tips_dg_0", com.renleto.btremote.R.layout.connect_tips_dg);
      sKeys.put("layout/search_list_item_0", com.renleto.btremote.R.layout.search_list_item);
      sKeys.put("layout/search_view_0", com.renleto.btremote.R.layout.search_view);
      sKeys.put("layout/title_layout_0", com.renleto.btremote.R.layout.title_layout);
    }
  }
}
