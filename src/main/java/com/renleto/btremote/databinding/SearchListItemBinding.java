/*
 * Holds the two views of a search_list_item row, set once by SearchListItemBindingImpl through the
 * constructor.
 */
package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout search_list_item: the views of that layout that the code reads.
 */
public abstract class SearchListItemBinding extends ViewDataBinding {
    /**
     * Found by the id search_list_item_device_name; it is null if the row layout lacks that id.
     */
    public final TextView searchListItemDeviceName;
    public final LinearLayout searchListItemLayout;

    /**
     * Arguments are stored in the order given, with the name view first and the layout second.
     */
    protected SearchListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView searchListItemDeviceName,
            LinearLayout searchListItemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.searchListItemDeviceName = searchListItemDeviceName;
        this.searchListItemLayout = searchListItemLayout;
    }
}
