package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.renleto.btremote.R;

/**
 * Finds the views of layout connect_tips_dg in the inflated root.
 */
public class ConnectTipsDgBindingImpl extends ConnectTipsDgBinding {

    public ConnectTipsDgBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                root.findViewById(R.id.lb_connect_dg_ly));
    }
}
