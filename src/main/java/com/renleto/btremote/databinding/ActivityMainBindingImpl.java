package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.renleto.btremote.R;
import com.renleto.btremote.view.MenuViewItem;

/**
 * Finds the views of layout activity_main in the inflated root.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (TextView) root.findViewById(R.id.tv_bt_name),
                (MenuViewItem) root.findViewById(R.id.remote_switch),
                (MenuViewItem) root.findViewById(R.id.remote_mute),
                (MenuViewItem) root.findViewById(R.id.remote_1),
                (MenuViewItem) root.findViewById(R.id.remote_2),
                (MenuViewItem) root.findViewById(R.id.remote_3),
                (MenuViewItem) root.findViewById(R.id.remote_4),
                (MenuViewItem) root.findViewById(R.id.remote_5),
                (MenuViewItem) root.findViewById(R.id.remote_6),
                (MenuViewItem) root.findViewById(R.id.remote_bnd),
                (MenuViewItem) root.findViewById(R.id.remote_sel),
                (MenuViewItem) root.findViewById(R.id.remote_aps),
                (MenuViewItem) root.findViewById(R.id.remote_int),
                (MenuViewItem) root.findViewById(R.id.remote_rpt),
                (MenuViewItem) root.findViewById(R.id.remote_rdm),
                (MenuViewItem) root.findViewById(R.id.remote_mode),
                (MenuViewItem) root.findViewById(R.id.remote_eq),
                (MenuViewItem) root.findViewById(R.id.remote_top),
                (MenuViewItem) root.findViewById(R.id.remote_left),
                (MenuViewItem) root.findViewById(R.id.remote_center),
                (MenuViewItem) root.findViewById(R.id.remote_right),
                (MenuViewItem) root.findViewById(R.id.remote_bottom),
                (MenuViewItem) root.findViewById(R.id.remote_set),
                (MenuViewItem) root.findViewById(R.id.remote_exit));
    }
}
