/*
 * Builds the activity_search binding from an inflated root.
 */
package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.renleto.btremote.R;

/**
 * Finds the views of layout activity_search in the inflated root.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The title view is wrapped with DataBindingUtil.bind, which yields its
        // TitleLayoutBinding. The other two views are plain id lookups.
        super(bindingComponent, root, 0,
                DataBindingUtil.<TitleLayoutBinding>bind(root.findViewById(R.id.remote_title)),
                root.findViewById(R.id.search_view),
                root.findViewById(R.id.search_list));
    }
}
