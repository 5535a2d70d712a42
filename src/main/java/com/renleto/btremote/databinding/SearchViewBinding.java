package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for layout search_view: the views of that layout that the code reads.
 */
public abstract class SearchViewBinding extends ViewDataBinding {
    protected SearchViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
