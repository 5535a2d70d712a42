package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for layout connect_tips_dg: the views of that layout that the code reads.
 */
public abstract class ConnectTipsDgBinding extends ViewDataBinding {
    public final LinearLayout lbConnectDgLy;

    protected ConnectTipsDgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout lbConnectDgLy) {
        super(bindingComponent, root, localFieldCount);
        this.lbConnectDgLy = lbConnectDgLy;
    }
}
