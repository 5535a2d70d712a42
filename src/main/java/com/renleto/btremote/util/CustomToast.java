/*
 * Wraps a single Toast that is created once and reused for every message, so repeated calls update
 * one toast rather than building new ones. Every show overload sets duration, text and gravity on
 * that same instance before showing it. Resource-id overloads get their text through the stored
 * Context, and overloads without a gravity argument center the toast with zero offset.
 */
package com.renleto.btremote.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {

    private Toast mToast;
    private Context mContext;

    @SuppressLint("ShowToast")
    public CustomToast(Context context) {
        this.mContext = context;
        // The empty text and long duration never reach the screen, since every show call
        // overwrites both first.
        this.mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    }

    /**
     * The short variants show briefly and always centered.
     */
    public void show(int resId) {
        show(this.mContext.getText(resId), Toast.LENGTH_SHORT);
    }

    public void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void show(int resId, int duration) {
        show(this.mContext.getText(resId), duration);
    }

    public void show(CharSequence text, int duration) {
        mToast.setDuration(duration);
        mToast.setText(text);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void show(CharSequence text, int duration, int gravity) {
        mToast.setDuration(duration);
        mToast.setText(text);
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    public void show(CharSequence text, int duration, int gravity,
                     int xOffset, int yOffset) {
        mToast.setDuration(duration);
        mToast.setText(text);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }

    public void show(int resId, int duration, int gravity,
                     int xOffset, int yOffset) {
        mToast.setDuration(duration);
        mToast.setText(mContext.getText(resId));
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }


    public void show(int resId, int duration, int gravity) {
        show(this.mContext.getText(resId), duration, gravity);
    }

    /**
     * Hides whatever message the shared toast currently shows.
     */
    public void cancel() {
        mToast.cancel();
    }
}
