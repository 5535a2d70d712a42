/*
 * Shows a non-cancellable connection-tips dialog, inflated from connect_tips_dg through data
 * binding. onCreateView gives the window a transparent background and inflates the binding.
 * onResume runs later; it sizes the dialog to three quarters of the display width, centers it and
 * blocks cancellation, including by Back. Callers dismiss it through close and check it with
 * isShowing.
 */
package com.renleto.btremote.view;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renleto.btremote.R;
import com.renleto.btremote.databinding.ConnectTipsDgBinding;

/**
 * 连接 提示框
 *
 */
public class ConnectDialog extends DialogFragment implements View.OnClickListener {
    private ConnectTipsDgBinding upBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        upBinding = DataBindingUtil.inflate(inflater, R.layout.connect_tips_dg, container, false);
        initView();
        return upBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams lp = upBinding.getRoot().getLayoutParams();
        // The width is truncated to an int; for example, a 1080-pixel-wide display gives 810
        // pixels.
        lp.width = (int) (display.getWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        upBinding.lbConnectDgLy.setLayoutParams(lp);

        // The window gets the same width as the content set above, while its height follows the
        // content.
        getDialog().getWindow().setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCancelable(false);
        // Consumes every Back key event so the dialog cannot be dismissed that way; all other keys
        // return false and get default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode ==KeyEvent.KEYCODE_BACK ) {//这时让Dialog不能按Back键取消
                    return true;
                } else {
                    return false;
                }
            }

        });

        WindowManager.LayoutParams wmLp = getDialog().getWindow().getAttributes();
        wmLp.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(wmLp);
        getDialog().setCancelable(false);
    }

    @Override
    public void onClick(View v) {

    }

    public void close() {
        this.dismiss();
    }

    /**
     * Returns false before the dialog exists, when getDialog returns null.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    private void initView(){
    }

}
