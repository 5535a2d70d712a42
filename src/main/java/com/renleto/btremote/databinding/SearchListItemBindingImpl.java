/*
 * Builds the search_list_item binding from an inflated row root.
 */
package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.renleto.btremote.R;

/**
 * Finds the views of layout search_list_item in the inflated root.
 */
public class SearchListItemBindingImpl extends SearchListItemBinding {

    public SearchListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The lookups follow the constructor's order, name view first and then the layout, and
        // each result is cast to its parameter's type.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.search_list_item_device_name),
                root.findViewById(R.id.search_list_item_layout));
    }
}
