package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.renleto.btremote.R;

/**
 * Finds the views of layout title_layout in the inflated root.
 */
public class TitleLayoutBindingImpl extends TitleLayoutBinding {

    public TitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.title_layout_center_tv),
                root.findViewById(R.id.title_layout_left_iv));
    }
}
