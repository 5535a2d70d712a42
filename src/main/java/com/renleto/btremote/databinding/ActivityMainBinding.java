/*
 * Holds public final references to the activity_main views that callers use directly, such as
 * binding.remoteMute. ActivityMainBindingImpl finds each view by id and passes it up through the
 * constructor, which stores it once, so the fields never change afterwards.
 */
package com.renleto.btremote.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.renleto.btremote.view.MenuViewItem;

/**
 * Binding for layout activity_main: the views of that layout that the code reads.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * Found by the id tv_bt_name. It is null if the inflated layout has no view with that id,
     * because findViewById returns null in that case.
     */
    public final TextView tvBtName;
    /**
     * Each remote field is found by its matching remote_ id; for example, remoteBnd is found by
     * remote_bnd.
     */
    public final MenuViewItem remoteSwitch;
    public final MenuViewItem remoteMute;
    public final MenuViewItem remote1;
    public final MenuViewItem remote2;
    public final MenuViewItem remote3;
    public final MenuViewItem remote4;
    public final MenuViewItem remote5;
    public final MenuViewItem remote6;
    public final MenuViewItem remoteBnd;
    public final MenuViewItem remoteSel;
    public final MenuViewItem remoteAps;
    public final MenuViewItem remoteInt;
    public final MenuViewItem remoteRpt;
    public final MenuViewItem remoteRdm;
    public final MenuViewItem remoteMode;
    public final MenuViewItem remoteEq;
    public final MenuViewItem remoteTop;
    public final MenuViewItem remoteLeft;
    public final MenuViewItem remoteCenter;
    public final MenuViewItem remoteRight;
    public final MenuViewItem remoteBottom;
    public final MenuViewItem remoteSet;
    public final MenuViewItem remoteExit;

    /**
     * Parameters are stored by position, and the MenuViewItem ones all share a type. Two swapped
     * arguments in the subclass would still compile but give fields the wrong views. Keep this
     * order and the lookup order in ActivityMainBindingImpl the same.
     */
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView tvBtName,
            MenuViewItem remoteSwitch,
            MenuViewItem remoteMute,
            MenuViewItem remote1,
            MenuViewItem remote2,
            MenuViewItem remote3,
            MenuViewItem remote4,
            MenuViewItem remote5,
            MenuViewItem remote6,
            MenuViewItem remoteBnd,
            MenuViewItem remoteSel,
            MenuViewItem remoteAps,
            MenuViewItem remoteInt,
            MenuViewItem remoteRpt,
            MenuViewItem remoteRdm,
            MenuViewItem remoteMode,
            MenuViewItem remoteEq,
            MenuViewItem remoteTop,
            MenuViewItem remoteLeft,
            MenuViewItem remoteCenter,
            MenuViewItem remoteRight,
            MenuViewItem remoteBottom,
            MenuViewItem remoteSet,
            MenuViewItem remoteExit) {
        // The root and local field count go to ViewDataBinding. The subclass passes 0, so no
        // observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.tvBtName = tvBtName;
        this.remoteSwitch = remoteSwitch;
        this.remoteMute = remoteMute;
        this.remote1 = remote1;
        this.remote2 = remote2;
        this.remote3 = remote3;
        this.remote4 = remote4;
        this.remote5 = remote5;
        this.remote6 = remote6;
        this.remoteBnd = remoteBnd;
        this.remoteSel = remoteSel;
        this.remoteAps = remoteAps;
        this.remoteInt = remoteInt;
        this.remoteRpt = remoteRpt;
        this.remoteRdm = remoteRdm;
        this.remoteMode = remoteMode;
        this.remoteEq = remoteEq;
        this.remoteTop = remoteTop;
        this.remoteLeft = remoteLeft;
        this.remoteCenter = remoteCenter;
        this.remoteRight = remoteRight;
        this.remoteBottom = remoteBottom;
        this.remoteSet = remoteSet;
        this.remoteExit = remoteExit;
    }
}
