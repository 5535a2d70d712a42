/*
 * Holds the activity_search views, one of which is a nested binding for the title bar rather than
 * a plain view. ActivitySearchBindingImpl supplies them, and they are set only in the constructor.
 */
package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renleto.btremote.view.SearchView;

/**
 * Binding for layout activity_search: the views of that layout that the code reads.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    /**
     * Its views are reached through this binding's own fields, for example
     * remoteTitle.titleLayoutCenterTv.
     */
    public final TitleLayoutBinding remoteTitle;
    public final SearchView searchView;
    public final RecyclerView searchList;

    protected ActivitySearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TitleLayoutBinding remoteTitle,
            SearchView searchView,
            RecyclerView searchList) {
        super(bindingComponent, root, localFieldCount);
        this.remoteTitle = remoteTitle;
        this.searchView = searchView;
        this.searchList = searchList;
    }
}
