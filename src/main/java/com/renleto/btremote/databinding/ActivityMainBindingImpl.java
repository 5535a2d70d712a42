/*
 * Builds the activity_main binding from an already inflated root. It looks up each view by id and
 * hands the results to ActivityMainBinding in constructor order.
 */
package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.renleto.btremote.R;

/**
 * Finds the views of layout activity_main in the inflated root.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each findViewById call takes its type from the matching parameter. An id that points at
        // a view of another class compiles but fails with ClassCastException when it runs. An id
        // missing from the layout gives null.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.tv_bt_name),
                root.findViewById(R.id.remote_switch),
                root.findViewById(R.id.remote_mute),
                root.findViewById(R.id.remote_1),
                root.findViewById(R.id.remote_2),
                root.findViewById(R.id.remote_3),
                root.findViewById(R.id.remote_4),
                root.findViewById(R.id.remote_5),
                root.findViewById(R.id.remote_6),
                root.findViewById(R.id.remote_bnd),
                root.findViewById(R.id.remote_sel),
                root.findViewById(R.id.remote_aps),
                root.findViewById(R.id.remote_int),
                root.findViewById(R.id.remote_rpt),
                root.findViewById(R.id.remote_rdm),
                root.findViewById(R.id.remote_mode),
                root.findViewById(R.id.remote_eq),
                root.findViewById(R.id.remote_top),
                root.findViewById(R.id.remote_left),
                root.findViewById(R.id.remote_center),
                root.findViewById(R.id.remote_right),
                root.findViewById(R.id.remote_bottom),
                root.findViewById(R.id.remote_set),
                root.findViewById(R.id.remote_exit));
    }
}
