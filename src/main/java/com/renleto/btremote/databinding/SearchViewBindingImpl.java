package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Finds the views of layout search_view in the inflated root.
 */
public class SearchViewBindingImpl extends SearchViewBinding {

    public SearchViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
