/*
 * Holds the center text and left image of title_layout. ActivitySearchBinding reaches them through
 * its remoteTitle binding.
 */
package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for layout title_layout: the views of that layout that the code reads.
 */
public abstract class TitleLayoutBinding extends ViewDataBinding {
    public final TextView titleLayoutCenterTv;
    public final ImageView titleLayoutLeftIv;

    /**
     * The center text view comes before the left image view, and TitleLayoutBindingImpl passes its
     * lookups in that order.
     */
    protected TitleLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleLayoutCenterTv,
            ImageView titleLayoutLeftIv) {
        super(bindingComponent, root, localFieldCount);
        this.titleLayoutCenterTv = titleLayoutCenterTv;
        this.titleLayoutLeftIv = titleLayoutLeftIv;
    }
}
