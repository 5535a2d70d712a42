/*
 * A LinearLayout that measures with its height spec in both dimensions, so it comes out square and
 * is sized by the height constraint.
 */
package com.renleto.btremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLayout extends LinearLayout {

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width spec is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽高大小一致
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
